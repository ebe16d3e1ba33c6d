package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDDI v2 client request Get_businessDetail: the businesses of the given keys.
 */
public class Get_businessDetail {

    private List<String> businessKeys = new ArrayList<String>();

    public void addBusinessKey(String businessKey) {
        businessKeys.add(businessKey);
    }

    public List<String> getBusinessKeys() {
        return businessKeys;
    }
}
