package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BusinessDetail: the businesses asked for.
 */
public class BusinessDetail {

    private BusinessEntityArrayList businessEntityArrayList;

    public BusinessDetail(BusinessEntityArrayList businessEntityArrayList) {
        this.businessEntityArrayList = businessEntityArrayList;
    }

    public BusinessEntityArrayList getBusinessEntityArrayList() {
        return businessEntityArrayList;
    }
}
