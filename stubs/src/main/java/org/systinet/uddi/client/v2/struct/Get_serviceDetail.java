package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDDI v2 client request Get_serviceDetail: the services of the given keys.
 */
public class Get_serviceDetail {

    private List<String> serviceKeys = new ArrayList<String>();

    public void addServiceKey(String serviceKey) {
        serviceKeys.add(serviceKey);
    }

    public List<String> getServiceKeys() {
        return serviceKeys;
    }
}
