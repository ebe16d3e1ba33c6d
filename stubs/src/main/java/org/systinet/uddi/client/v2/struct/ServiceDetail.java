package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure ServiceDetail: the services asked for.
 */
public class ServiceDetail {

    private BusinessServiceArrayList businessServiceArrayList;

    public ServiceDetail(BusinessServiceArrayList businessServiceArrayList) {
        this.businessServiceArrayList = businessServiceArrayList;
    }

    public BusinessServiceArrayList getBusinessServiceArrayList() {
        return businessServiceArrayList;
    }
}
