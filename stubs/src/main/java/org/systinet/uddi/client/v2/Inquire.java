package org.systinet.uddi.client.v2;

import org.systinet.uddi.client.v2.struct.BusinessDetail;
import org.systinet.uddi.client.v2.struct.BusinessList;
import org.systinet.uddi.client.v2.struct.Find_business;
import org.systinet.uddi.client.v2.struct.Get_businessDetail;
import org.systinet.uddi.client.v2.struct.Get_serviceDetail;
import org.systinet.uddi.client.v2.struct.Get_tModelDetail;
import org.systinet.uddi.client.v2.struct.ServiceDetail;
import org.systinet.uddi.client.v2.struct.TModelDetail;

/**
 * Stand-in for the inquiry API of the UDDI v2 client: the four calls the registry loader makes.
 * An unknown key fails with an exception.
 */
public interface Inquire {

    public BusinessList find_business(Find_business find);

    public BusinessDetail get_businessDetail(Get_businessDetail get);

    public ServiceDetail get_serviceDetail(Get_serviceDetail get);

    public TModelDetail get_tModelDetail(Get_tModelDetail get);
}
