/*
 * Wraps a UDDI version 2 inquiry stub so callers can walk the registry from business names down to
 * entities, services and tModels. A constructor opens the stub from the configured or given URL.
 * Every query method then builds a request struct with one name or key, sends it through that
 * shared stub, and unwraps the single result. The list methods call the single-key lookups once
 * per key, so a name search becomes one find_business call followed by one get_businessDetail call
 * per match. Failures are logged and rethrown as RegistryException.
 */
package org.dratenor.registry;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.systinet.uddi.client.v2.Inquire;
import org.systinet.uddi.client.v2.UDDIInquiryStub;
import org.systinet.uddi.client.v2.struct.BusinessDetail;
import org.systinet.uddi.client.v2.struct.BusinessEntity;
import org.systinet.uddi.client.v2.struct.BusinessEntityArrayList;
import org.systinet.uddi.client.v2.struct.BusinessInfoArrayList;
import org.systinet.uddi.client.v2.struct.BusinessList;
import org.systinet.uddi.client.v2.struct.BusinessService;
import org.systinet.uddi.client.v2.struct.BusinessServiceArrayList;
import org.systinet.uddi.client.v2.struct.Find_business;
import org.systinet.uddi.client.v2.struct.Get_businessDetail;
import org.systinet.uddi.client.v2.struct.Get_serviceDetail;
import org.systinet.uddi.client.v2.struct.Get_tModelDetail;
import org.systinet.uddi.client.v2.struct.Name;
import org.systinet.uddi.client.v2.struct.ServiceDetail;
import org.systinet.uddi.client.v2.struct.ServiceInfo;
import org.systinet.uddi.client.v2.struct.ServiceInfoArrayList;
import org.systinet.uddi.client.v2.struct.TModel;
import org.systinet.uddi.client.v2.struct.TModelArrayList;
import org.systinet.uddi.client.v2.struct.TModelDetail;

/**
 * Wrapper class for a UDDI registry that simplifies fetching some of
 * the hierarchical information.  Uses version 2 of the UDDI API.
 */
public class Registry {

	// Setup Log4j:
	static Logger logger = Logger.getLogger(Registry.class);

	// Current Inquiry Stub:
	private Inquire inquire = null;

	// Standard constructor:
	public Registry() throws RegistryException {
		String registryURL = null;
		try {
			// Any exception from reading the configuration is swallowed and leaves registryURL
			// null, so a missing configuration and an unset URL both end in the same "not defined"
			// exception below.
			registryURL = Configuration.currentConfiguration().getRegistryURL();
		} catch (Exception e) {
		}
		if (registryURL == null) {
			throw new RegistryException("RegistryURL not defined");
		} else {
			openRegistry(registryURL);
		}
	}

	// Constructor for a specific registry URL:
	public Registry(String registryURL) throws RegistryException {
		// The given URL goes straight to the stub factory with no null check; any failure there
		// surfaces from openRegistry as a RegistryException.
		openRegistry(registryURL);
	}

	// Connect to registry:
	public void openRegistry(String registryURL) throws RegistryException {
		try {
			// Replaces the stub that every query method uses, so calling this on an existing
			// instance sends all later queries to the new URL; if the factory throws, the
			// assignment never happens and the previous stub is kept.
			inquire = UDDIInquiryStub.getInstance(registryURL);
		} catch (Exception e) {
			String message = "Registry::openRegistry(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}
		return;
	}

	// Find all businesses matching a name specification:
	public BusinessInfoArrayList getBusinessInfos(String name) throws RegistryException {

		BusinessList businessList = null;
		try {
			Find_business fb1 = new Find_business();
			// A null name becomes "%", so the request always carries exactly one Name.
			if (name == null) {
				name = "%";
			}
			Name nname = new Name(name);
			fb1.addName(nname);
			businessList = inquire.find_business(fb1);
			if (businessList == null) {
				String message = "Registry::getBusinessInfos(): No BusinessList found for name: " + name;
				logger.error(message);
				// This is thrown inside the try, so the catch below logs it a second time and
				// wraps it, and callers see the "Exception:" message with this text inside.
				throw new RegistryException(message);
			}

		} catch (Exception e) {
			String message = "Registry::getBusinessInfos(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		// The info list is returned as the registry gave it; each entry carries a business key
		// that getBusinessEntities resolves.
		return businessList.getBusinessInfoArrayList();
	}

	// Get a BusinessEntity from its key:
	public BusinessEntity getBusinessEntity(String bizKey) throws RegistryException {

		BusinessEntity businessEntity = null;
		try {
			Get_businessDetail gb1 = new Get_businessDetail();
			gb1.addBusinessKey(bizKey);
			BusinessDetail businessDetail = inquire.get_businessDetail(gb1);
			BusinessEntityArrayList businessEntityArrayList = businessDetail.getBusinessEntityArrayList();
			// A null entity list leaves businessEntity null, which is returned as is; a single
			// match is returned, and the "more than one" error is rewrapped by the catch below
			// like any other failure.
			if (businessEntityArrayList != null) {
				if (businessEntityArrayList.size() > 1) {
					String message = "Registry::getBusinessEntity(): More than one BusinessEntity matches key: " + bizKey;
					logger.error(message);
					throw new RegistryException(message);
				} else {
					businessEntity = businessEntityArrayList.get(0);
				}

			}
		} catch (Exception e) {
			String message = "Registry::getBusinessEntity(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		return businessEntity;
	}

	// Get a BusinessEntityArrayList from a BusinessInfoArrayList:
	public BusinessEntityArrayList getBusinessEntities(BusinessInfoArrayList businessInfoArrayList)
			throws RegistryException {

		BusinessEntityArrayList businessEntityArrayList = new BusinessEntityArrayList();

		try {

			// One get_businessDetail round trip per info, in input order; the first failing key
			// aborts the loop and discards the entities fetched so far, and an empty info list
			// gives an empty result.
			for (int i = 0; i < businessInfoArrayList.size(); i++) {
				// A key whose detail has no entity list adds a null element here rather than being
				// skipped.
				businessEntityArrayList.add(getBusinessEntity(businessInfoArrayList.get(i).getBusinessKey()));
			}
		} catch (Exception e) {
			String message = "Registry::getBusinessEntities(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		return businessEntityArrayList;
	}

	// Get a BusinessEntityArrayList from a name pattern:
	public BusinessEntityArrayList getBusinessEntitiesByName(String name) throws RegistryException {
		// A name matching three businesses costs one find_business call plus three
		// get_businessDetail calls.
		return getBusinessEntities(getBusinessInfos(name));
	}

	// Get a BusinessService from a service key:
	public BusinessService getBusinessService(String serviceKey) throws RegistryException {

		BusinessService businessService = null;
		try {
			Get_serviceDetail gs1 = new Get_serviceDetail();
			gs1.addServiceKey(serviceKey);
			ServiceDetail serviceDetail = inquire.get_serviceDetail(gs1);
			BusinessServiceArrayList businessServiceArrayList = serviceDetail.getBusinessServiceArrayList();
			// Same single-result rule as getBusinessEntity: a null list gives null, one match is
			// returned, more than one is an error.
			if (businessServiceArrayList != null) {
				if (businessServiceArrayList.size() > 1) {
					String message = "Registry::getBusinessService(): More than one BusinessService matches key: "
							+ serviceKey;
					logger.error(message);
					throw new RegistryException(message);
				} else {
					businessService = businessServiceArrayList.get(0);
				}

			}
		} catch (Exception e) {
			String message = "Registry::getBusinessService(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		return businessService;
	}

	// Get a BusinessServiceArrayList from a ServiceInfoArrayList:
	public BusinessServiceArrayList getBusinessServices(ServiceInfoArrayList serviceInfoArrayList) throws RegistryException {

		BusinessServiceArrayList businessServiceArrayList = new BusinessServiceArrayList();

		try {
			// Resolves each service key with its own get_serviceDetail call, keeping input order;
			// any failure aborts the whole list.
			for (int i = 0; i < serviceInfoArrayList.size(); i++) {
				ServiceInfo serviceInfo = serviceInfoArrayList.get(i);
				BusinessService businessService = getBusinessService(serviceInfo.getServiceKey());
				businessServiceArrayList.add(businessService);
			}
		} catch (Exception e) {
			String message = "Registry::getBusinessServices(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		return businessServiceArrayList;
	}

	// Get a TModel from a TModel key:
	public TModel getTModel(String tModelKey) throws RegistryException {

		TModel tModel = null;
		try {
			Get_tModelDetail gt1 = new Get_tModelDetail();
			gt1.addTModelKey(tModelKey);
			TModelDetail tModelDetail = inquire.get_tModelDetail(gt1);
			TModelArrayList tModelArrayList = tModelDetail.getTModelArrayList();
			// A list of one entry gives its TModel; more than one is an error.
			if (tModelArrayList != null) {
				if (tModelArrayList.size() > 1) {
					String message = "Registry::getTModel(): More than one TModel matches key: " + tModelKey;
					logger.error(message);
					throw new RegistryException(message);
				} else {
					tModel = tModelArrayList.get(0);
				}

			}
		} catch (Exception e) {
			String message = "Registry::getTModel(): Exception: " + e;
			logger.error(message);
			throw new RegistryException(message);
		}

		// Null when the tModel detail carries no tModel list.
		return tModel;
	}

} // End public class Registry : public methods

// End file Registry.java
