package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;

/**
 * Stand-in for the UDDI v2 client list of BusinessEntity structures.
 */
public class BusinessEntityArrayList extends ArrayList<BusinessEntity> {
}
