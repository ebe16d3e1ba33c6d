package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure Contact: e-mail addresses and postal addresses, null where absent.
 */
public class Contact {

    private AddressArrayList addressArrayList;
    private EmailArrayList emailArrayList;

    public Contact(AddressArrayList addressArrayList, EmailArrayList emailArrayList) {
        this.addressArrayList = addressArrayList;
        this.emailArrayList = emailArrayList;
    }

    public AddressArrayList getAddressArrayList() {
        return addressArrayList;
    }

    public EmailArrayList getEmailArrayList() {
        return emailArrayList;
    }
}
