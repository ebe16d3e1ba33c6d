/*
 * Holds a business's key, names, descriptions, contacts, services and bags, without the operator,
 * authorizedName and discoveryURLs that a UDDI v2 businessEntity carries.
 */
package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure BusinessEntity: a business (provider) with its services.
 */
public class BusinessEntity {

    private String businessKey;
    private NameArrayList nameArrayList;
    private DescriptionArrayList descriptionArrayList;
    private ContactArrayList contactArrayList;
    private BusinessServiceArrayList businessServiceArrayList;
    private CategoryBag categoryBag;
    private IdentifierBag identifierBag;

    public BusinessEntity(String businessKey, NameArrayList nameArrayList, DescriptionArrayList descriptionArrayList, ContactArrayList contactArrayList, BusinessServiceArrayList businessServiceArrayList, CategoryBag categoryBag, IdentifierBag identifierBag) {
        this.businessKey = businessKey;
        this.nameArrayList = nameArrayList;
        this.descriptionArrayList = descriptionArrayList;
        this.contactArrayList = contactArrayList;
        this.businessServiceArrayList = businessServiceArrayList;
        this.categoryBag = categoryBag;
        this.identifierBag = identifierBag;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public NameArrayList getNameArrayList() {
        return nameArrayList;
    }

    public DescriptionArrayList getDescriptionArrayList() {
        return descriptionArrayList;
    }

    public ContactArrayList getContactArrayList() {
        return contactArrayList;
    }

    public BusinessServiceArrayList getBusinessServiceArrayList() {
        return businessServiceArrayList;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public IdentifierBag getIdentifierBag() {
        return identifierBag;
    }
}
