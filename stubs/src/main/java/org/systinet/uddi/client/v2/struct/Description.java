package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure Description: a description.
 */
public class Description {

    private String value;

    public Description(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
