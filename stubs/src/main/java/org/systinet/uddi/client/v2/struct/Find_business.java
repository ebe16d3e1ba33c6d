package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDDI v2 client request Find_business: find the businesses whose name starts with one of the names (% is a wildcard).
 */
public class Find_business {

    private List<Name> names = new ArrayList<Name>();

    public void addName(Name name) {
        names.add(name);
    }

    public List<Name> getNames() {
        return names;
    }
}
