package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;

/**
 * Stand-in for the UDDI v2 client list of BindingTemplate structures.
 */
public class BindingTemplateArrayList extends ArrayList<BindingTemplate> {
}
