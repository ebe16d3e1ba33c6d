package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BusinessInfo: the key of a business found.
 */
public class BusinessInfo {

    private String businessKey;

    public BusinessInfo(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getBusinessKey() {
        return businessKey;
    }
}
