package org.systinet.uddi.client.v2.struct;

/**
 * Stand-in for the UDDI v2 client structure Address: its lines.
 */
public class Address {

    private AddressLineArrayList addressLineArrayList;

    public Address(AddressLineArrayList addressLineArrayList) {
        this.addressLineArrayList = addressLineArrayList;
    }

    public AddressLineArrayList getAddressLineArrayList() {
        return addressLineArrayList;
    }
}
