/*
 * Holds a service's key, names, descriptions, bindings and categories, without the businessKey
 * that a UDDI v2 businessService carries.
 */
package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BusinessService: a service of a business.
 */
public class BusinessService {

    private String serviceKey;
    private NameArrayList nameArrayList;
    private DescriptionArrayList descriptionArrayList;
    private BindingTemplateArrayList bindingTemplateArrayList;
    private CategoryBag categoryBag;

    public BusinessService(String serviceKey, NameArrayList nameArrayList, DescriptionArrayList descriptionArrayList, BindingTemplateArrayList bindingTemplateArrayList, CategoryBag categoryBag) {
        this.serviceKey = serviceKey;
        this.nameArrayList = nameArrayList;
        this.descriptionArrayList = descriptionArrayList;
        this.bindingTemplateArrayList = bindingTemplateArrayList;
        this.categoryBag = categoryBag;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public NameArrayList getNameArrayList() {
        return nameArrayList;
    }

    public DescriptionArrayList getDescriptionArrayList() {
        return descriptionArrayList;
    }

    public BindingTemplateArrayList getBindingTemplateArrayList() {
        return bindingTemplateArrayList;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }
}
