package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure KeyedReference: a code (key name) in the index of a tModel.
 */
public class KeyedReference {

    private String tModelKey;
    private String keyName;

    public KeyedReference(String tModelKey, String keyName) {
        this.tModelKey = tModelKey;
        this.keyName = keyName;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public String getKeyName() {
        return keyName;
    }

}
