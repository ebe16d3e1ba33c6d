package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure TModelInstanceInfo: the tModel a binding follows.
 */
public class TModelInstanceInfo {

    private String tModelKey;

    public TModelInstanceInfo(String tModelKey) {
        this.tModelKey = tModelKey;
    }

    public String getTModelKey() {
        return tModelKey;
    }
}
