/*
 * Holds a binding's key, descriptions, access point and tModel keys, lacking UDDI v2's serviceKey
 * and hostingRedirector.
 */
package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BindingTemplate: an access point of a service.
 */
public class BindingTemplate {

    private String bindingKey;
    private DescriptionArrayList descriptionArrayList;
    private AccessPoint accessPoint;
    private TModelInstanceInfoArrayList tModelInstanceInfoArrayList;

    public BindingTemplate(String bindingKey, DescriptionArrayList descriptionArrayList, AccessPoint accessPoint, TModelInstanceInfoArrayList tModelInstanceInfoArrayList) {
        this.bindingKey = bindingKey;
        this.descriptionArrayList = descriptionArrayList;
        this.accessPoint = accessPoint;
        this.tModelInstanceInfoArrayList = tModelInstanceInfoArrayList;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public DescriptionArrayList getDescriptionArrayList() {
        return descriptionArrayList;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }

    public TModelInstanceInfoArrayList getTModelInstanceInfoArrayList() {
        return tModelInstanceInfoArrayList;
    }
}
