package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BusinessList: the businesses a search found.
 */
public class BusinessList {

    private BusinessInfoArrayList businessInfoArrayList;

    public BusinessList(BusinessInfoArrayList businessInfoArrayList) {
        this.businessInfoArrayList = businessInfoArrayList;
    }

    public BusinessInfoArrayList getBusinessInfoArrayList() {
        return businessInfoArrayList;
    }
}
