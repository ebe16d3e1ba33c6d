package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure AddressLine: an address line.
 */
public class AddressLine {

    private String value;

    public AddressLine(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
