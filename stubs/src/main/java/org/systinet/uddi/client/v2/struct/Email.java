package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure Email: an e-mail address.
 */
public class Email {

    private String value;

    public Email(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
