package org.systinet.uddi.client.v2.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDDI v2 client request Get_tModelDetail: the tModels of the given keys.
 */
public class Get_tModelDetail {

    private List<String> tModelKeys = new ArrayList<String>();

    public void addTModelKey(String tModelKey) {
        tModelKeys.add(tModelKey);
    }

    public List<String> getTModelKeys() {
        return tModelKeys;
    }
}
