package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure AccessPoint: the URL of a binding.
 */
public class AccessPoint {

    private String value;

    public AccessPoint(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
