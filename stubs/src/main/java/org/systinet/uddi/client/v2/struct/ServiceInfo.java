package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure ServiceInfo: the key of a service found.
 */
public class ServiceInfo {

    private String serviceKey;

    public ServiceInfo(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getServiceKey() {
        return serviceKey;
    }
}
