package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure CategoryBag: the categories of an entity.
 */
public class CategoryBag {

    private KeyedReferenceArrayList keyedReferenceArrayList;

    public CategoryBag(KeyedReferenceArrayList keyedReferenceArrayList) {
        this.keyedReferenceArrayList = keyedReferenceArrayList;
    }

    public KeyedReferenceArrayList getKeyedReferenceArrayList() {
        return keyedReferenceArrayList;
    }
}
