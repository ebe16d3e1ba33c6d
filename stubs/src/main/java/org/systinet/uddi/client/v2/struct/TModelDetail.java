package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure TModelDetail: the tModels asked for.
 */
public class TModelDetail {

    private TModelArrayList tModelArrayList;

    public TModelDetail(TModelArrayList tModelArrayList) {
        this.tModelArrayList = tModelArrayList;
    }

    public TModelArrayList getTModelArrayList() {
        return tModelArrayList;
    }
}
