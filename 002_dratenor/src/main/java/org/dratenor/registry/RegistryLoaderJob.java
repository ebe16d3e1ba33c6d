package org.dratenor.registry;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.GBIFException;
import org.dratenor.config.Configuration;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.schedule.AbstractJob;
import org.quartz.JobExecutionContext;

/**
 * Class initiates a run of GBIF Registry loader.
 */
public class RegistryLoaderJob extends AbstractJob {
	// Setup Log4j:
	static Logger logger = Logger.getLogger(RegistryLoaderJob.class);

	// Flag that determines whether notifications will be sent, set from the configuration:
	private boolean sendNotifications = false;

	// Run synchronisation of the resources section of the db from GBIF UDDI registry:
	@Override
	public void doJob(JobExecutionContext context) throws Exception {
		// Any failure, including the configuration lookup, reaches the caller as a GBIFException;
		// the cause is written to stderr, not to the log.
		try {
			// With auto-load off, the job returns without contacting the registry or the database.
			if (!Configuration.currentConfiguration().getRegistryAutoLoad()) {
				return;
			}
			// removals are mailed when there is someone to tell
			sendNotifications = Configuration.currentConfiguration().getRegistryNotificationAddress() != null;

			RegistryTracker registryTracker = new RegistryTracker();

			RegistryLoader registryLoader = new RegistryLoader(registryTracker);
			registryLoader.loadRegistry();

			// The removed lists are null until the scan is marked complete, so they must not be
			// read before this check passes.
			if (registryTracker.getScanComplete() && sendNotifications) {

				// Notify contacts that providers have been removed:
				ArrayList removedProviders = registryTracker.getRemovedProviders();
				// Each notify call catches its own exceptions, so one failed mail does not stop
				// the rest. A non-ProviderDataBean entry would throw ClassCastException here and
				// end the loop.
				for (int providerIndex = 0; providerIndex < removedProviders.size(); providerIndex++) {
					RegistryNotificationAgent.notifyRemovedProvider((ProviderDataBean) removedProviders
							.get(providerIndex));
				}

				// Notify contacts that services have been removed:
				ArrayList removedServices = registryTracker.getRemovedServices();
				for (int serviceIndex = 0; serviceIndex < removedServices.size(); serviceIndex++) {
					RegistryNotificationAgent
							.notifyRemovedService((ServiceDataBean) removedServices.get(serviceIndex));
				}

				// Notify contacts that bindings have been removed:
				ArrayList removedBindings = registryTracker.getRemovedBindings();
				for (int bindingIndex = 0; bindingIndex < removedBindings.size(); bindingIndex++) {
					RegistryNotificationAgent.notifyRemovedBinding((BindingDataBean) removedBindings.get(bindingIndex));
				}

			}
		} catch (Exception e) {
			String message = "RegistryLoaderJob::execute(): Exception: " + e;
			System.err.println(message);
			throw new GBIFException(message);
		}
	}
}
