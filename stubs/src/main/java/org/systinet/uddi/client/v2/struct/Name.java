package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure Name: a name.
 */
public class Name {

    private String value;

    public Name(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
