package org.dratenor.registry;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ServiceDataBean;

/**
 * Class tracks changes made when registry synchronization is run
 */
public class RegistryTracker {

	// Setup Log4j:
	static Logger logger = Logger.getLogger(RegistryTracker.class);

	// Changes made to registry:
	private ArrayList addedProviders = null;
	private ArrayList modifiedProviders = null;
	private ArrayList presentProviders = null;
	private ArrayList originalProviders = null;
	private ArrayList addedServices = null;
	private ArrayList modifiedServices = null;
	private ArrayList presentServices = null;
	private ArrayList originalServices = null;
	private ArrayList addedBindings = null;
	private ArrayList modifiedBindings = null;
	private ArrayList presentBindings = null;
	private ArrayList originalBindings = null;

	// Scan status:
	private boolean scanComplete = false;

	// Initialise - get current database contents:
	public void initialise() {
		// Must run before any tracking method; until it does, every list is null and each add or
		// remove throws NullPointerException. It also resets the lists and the scan status, so it
		// can start a fresh run.
		try {
			DataBeanFactory dataBeanFactory = Configuration.currentConfiguration().getDataBeanFactory();

			addedProviders = new ArrayList();
			addedServices = new ArrayList();
			addedBindings = new ArrayList();
			modifiedProviders = new ArrayList();
			modifiedServices = new ArrayList();
			modifiedBindings = new ArrayList();

			// The original lists begin as full database snapshots, and each present or modified
			// call removes from them. Whatever remains after the scan is reported as removed.
			originalProviders = dataBeanFactory.getAllProviderDataBeans();
			originalServices = dataBeanFactory.getAllServiceDataBeans();
			originalBindings = dataBeanFactory.getAllBindingDataBeans();

			presentProviders = new ArrayList();
			presentServices = new ArrayList();
			presentBindings = new ArrayList();
			scanComplete = false;

			/*
			 * Bindings using the ECAT internal data model, or belonging to a service whose
			 * name starts with "DGH", are marked as present here together with their service
			 * and provider, so they are never reported as removed from the registry:
			 */
			for (int bindingIndex = originalBindings.size() - 1; bindingIndex >= 0; bindingIndex--) {
				// The loop runs backwards because bindingPresent removes from originalBindings.
				// Removing at or above the current index leaves the entries still to be visited in
				// place.
				BindingDataBean bindingDataBean = (BindingDataBean) originalBindings.get(bindingIndex);
				int tModelKey = bindingDataBean.getTModelKey();
				// A tModel key of 0 skips the binding, so it stays in originalBindings unless the
				// scan marks it.
				if (tModelKey != 0) {
					String tmName = dataBeanFactory.getTModelDataBean(tModelKey).getName();
					ServiceDataBean serviceDataBean = dataBeanFactory.getServiceDataBean(bindingDataBean.getServiceKey());
					String serviceName = serviceDataBean.getName();
					if ((tmName != null && tmName.equals("ECAT Internal Data Model"))
							|| (serviceName != null && serviceName.startsWith("DGH"))) {
						providerPresent(dataBeanFactory.getProviderDataBean(serviceDataBean.getProviderKey()));
						servicePresent(serviceDataBean);
						bindingPresent(bindingDataBean);
					}
				}
			}

		} catch (Exception e) {
			// A failure here is only logged. The lists may be partly set, and scanComplete stays
			// false.
			logger.error("initialise: Exception", e);
		}
	}

	// Tracking public methods:
	// Scan is complete:
	public void setScanComplete() {
		scanComplete = true;
	}

	public boolean getScanComplete() {
		return scanComplete;
	}

	// Provider has been added:
	public void providerAdded(ProviderDataBean providerDataBean) {
		addedProviders.add(providerDataBean);
	}

	// Provider has been modified:
	public void providerModified(ProviderDataBean providerDataBean) {
		// ArrayList.remove matches by equals and drops only the first match; a bean absent from
		// the snapshot leaves it unchanged.
		originalProviders.remove(providerDataBean);
		modifiedProviders.add(providerDataBean);
	}

	// Provider is still present:
	public void providerPresent(ProviderDataBean providerDataBean) {
		originalProviders.remove(providerDataBean);
		if (!presentProviders.contains(providerDataBean)) {
			presentProviders.add(providerDataBean);
		}
	}

	// Service has been added:
	public void serviceAdded(ServiceDataBean serviceDataBean) {
		// Added beans were not in the snapshot, so they are not removed from the original lists.
		addedServices.add(serviceDataBean);
	}

	// Service has been modified:
	public void serviceModified(ServiceDataBean serviceDataBean) {
		originalServices.remove(serviceDataBean);
		modifiedServices.add(serviceDataBean);
	}

	// Service is still present:
	public void servicePresent(ServiceDataBean serviceDataBean) {
		originalServices.remove(serviceDataBean);
		if (!presentServices.contains(serviceDataBean)) {
			presentServices.add(serviceDataBean);
		}
	}

	// Binding has been added:
	public void bindingAdded(BindingDataBean bindingDataBean) {
		addedBindings.add(bindingDataBean);
	}

	// Binding has been modified:
	public void bindingModified(BindingDataBean bindingDataBean) {
		originalBindings.remove(bindingDataBean);
		modifiedBindings.add(bindingDataBean);
	}

	// Binding is still present:
	public void bindingPresent(BindingDataBean bindingDataBean) {
		originalBindings.remove(bindingDataBean);
		presentBindings.add(bindingDataBean);
	}

	// Result reporting:
	// Added providers so far:
	public ArrayList getAddedProviders() {
		return addedProviders;
	}

	// Modified providers so far:
	public ArrayList getModifiedProviders() {
		return modifiedProviders;
	}

	// Present providers so far:
	public ArrayList getPresentProviders() {
		return presentProviders;
	}

	// Removed providers determined after scan is complete:
	public ArrayList getRemovedProviders() {
		// Before setScanComplete this is null, which callers must check. Afterwards it is the same
		// list that the tracking methods shrink, not a copy.
		if (scanComplete) {
			return originalProviders;
		} else {
			return null;
		}
	}

	// Added services so far:
	public ArrayList getAddedServices() {
		return addedServices;
	}

	// Modified services so far:
	public ArrayList getModifiedServices() {
		return modifiedServices;
	}

	// Present services so far:
	public ArrayList getPresentServices() {
		return presentServices;
	}

	// Removed services determined after scan is complete:
	public ArrayList getRemovedServices() {
		if (scanComplete) {
			return originalServices;
		} else {
			return null;
		}
	}

	// Added bindings so far:
	public ArrayList getAddedBindings() {
		return addedBindings;
	}

	// Modified bindings so far:
	public ArrayList getModifiedBindings() {
		return modifiedBindings;
	}

	// Present bindings so far:
	public ArrayList getPresentBindings() {
		return presentBindings;
	}

	// Removed bindings determined after scan is complete:
	public ArrayList getRemovedBindings() {
		if (scanComplete) {
			return originalBindings;
		} else {
			return null;
		}
	}
} // End public class RegistryTracker : public methods

// End file RegistryTracker.java
