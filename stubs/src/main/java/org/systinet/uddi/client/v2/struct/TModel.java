package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure TModel: a technical model, e.g. a protocol or an index.
 */
public class TModel {

    private String tModelKey;
    private Name name;
    private DescriptionArrayList descriptionArrayList;

    public TModel(String tModelKey, Name name, DescriptionArrayList descriptionArrayList) {
        this.tModelKey = tModelKey;
        this.name = name;
        this.descriptionArrayList = descriptionArrayList;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public Name getName() {
        return name;
    }

    public DescriptionArrayList getDescriptionArrayList() {
        return descriptionArrayList;
    }
}
