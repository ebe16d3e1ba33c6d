package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure IdentifierBag: the identifiers of an entity.
 */
public class IdentifierBag {

    private KeyedReferenceArrayList keyedReferenceArrayList;

    public IdentifierBag(KeyedReferenceArrayList keyedReferenceArrayList) {
        this.keyedReferenceArrayList = keyedReferenceArrayList;
    }

    public KeyedReferenceArrayList getKeyedReferenceArrayList() {
        return keyedReferenceArrayList;
    }
}
