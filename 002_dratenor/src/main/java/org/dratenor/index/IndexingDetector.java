/*
 * Reads the resource list that each occurrence service's provider publishes in its metadata and
 * keeps the resource table in step with it. For each such service with a matching binding, one
 * metadata request goes through the "Indexing" connection pool, and the caller blocks until it
 * answers. Each returned record is matched to a stored resource by service key and resource code,
 * or a new resource is created. The provider's values are copied onto it, and it is written when
 * something changed. New or changed resources are passed by key to IndexingScheduler, which
 * indexes them on its own scheduler threads.
 */
package org.dratenor.index;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.MetadataRecord;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.Request;
import org.dratenor.connect.RequestFactory;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.schedule.AbstractJob;
import org.dratenor.schedule.SchedulerManager;
import org.dratenor.tools.ConnectionTool;
import org.quartz.JobExecutionContext;

/**
 * Finds the resources of the registered occurrence services from their providers' metadata,
 * stores them, and hands each new or changed one to the IndexingScheduler.
 */
public class IndexingDetector extends AbstractJob {

	private static Logger logger = Logger.getLogger(IndexingDetector.class);

	/** The class key of the services that serve occurrence records. */
	private static final int OCCURRENCE_SERVICES = 2;

	/**
	 * Runs as a scheduled job. The context is never read, so main can pass null. A failure for one
	 * service is logged and skipped, while exceptions from the factory or pool stop the whole run.
	 */
	public void doJob(JobExecutionContext context) throws Exception {
		DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
		ConnectionPool pool = ConnectionPool.getConnectionPool("Indexing");
		ArrayList services = factory.getServiceDataBeansByServiceClassKey(OCCURRENCE_SERVICES);
		for (int s = 0; s < services.size(); s++) {
			ServiceDataBean service = (ServiceDataBean) services.get(s);
			// Services without a binding for one of the SO tModel names have no address to ask, so
			// they are skipped.
			BindingDataBean binding = ConnectionTool.getBindingByTModelNames(service, ConnectionTool.SO_TMODEL_NAMES);
			if (binding == null) {
				continue;
			}
			RequestFactory requestFactory = ConnectionTool.selectRequestFactory(service.getKey(), 0);
			MetadataRequest request = requestFactory.createMetadataRequest(service.getKey(), binding.getUrl(),
				Request.TIMEOUT_NONE, Request.PRIORITY_NORMAL);
			pool.submit(request);
			// Blocks until the provider answers. With TIMEOUT_NONE the request sets no time limit
			// of its own.
			request.waitForResponse();
			if (request.getResponse() == null) {
				logger.error("No metadata from " + binding.getUrl() + ": " + request.getErrorString());
				continue;
			}
			ArrayList records = request.getResponse().getRecords();
			// A response without a record list is treated as an empty one.
			for (int r = 0; records != null && r < records.size(); r++) {
				MetadataRecord metadata = (MetadataRecord) records.get(r);
				ResourceDataBean resource = factory.getResourceDataBeanByServiceKeyAndId(service.getKey(),
					metadata.getResourceCode());
				// Resources are matched on the pair of service key and provider resource code, so
				// the same code under two services gives two resources.
				boolean isNew = resource == null;
				if (isNew) {
					resource = factory.createResourceDataBean();
					resource.setServiceKey(service.getKey());
					resource.setId(metadata.getResourceCode());
					resource.setAdded(factory.getTimestamp());
				}
				resource.setName(metadata.getResourceName());
				resource.setDescription(metadata.getResourceDescription());
				resource.setConceptualSchema(metadata.getResourceConceptualSchema());
				resource.setContact(metadata.getResourceContact());
				resource.setWebSite(metadata.getResourceWebSite());
				resource.setEmail(metadata.getResourceEmail());
				resource.setCitation(metadata.getResourceCitation());
				resource.setUsage(metadata.getResourceUsage());
				resource.setRecordCount(metadata.getResourceRecordCount());
				resource.setLastUpdated(metadata.getResourceLastUpdated());
				// The provider's values have just overwritten the stored ones, so an existing
				// resource whose values all match is neither written nor indexed again.
				boolean changed = resource.isDirty();
				if (changed) {
					resource.write();
				}
				if (isNew || changed) {
					logger.info("Indexing " + (isNew ? "new" : "changed") + " resource " + resource.getId());
					// Only queues the job. Indexing runs later on the INDEXING scheduler, so this
					// loop does not wait for it.
					IndexingScheduler.schedule(resource.getKey());
				}
			}
		}
	}

	/**
	 * Runs the detector by hand on the configuration given and waits for the indexing it starts.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			logger.error("Missing parameters");
			return;
		}
		// args[0] is the path of the configuration to load. Every later call reads its data bean
		// factory from it.
		Configuration.loadConfiguration(args[0]);
		new IndexingDetector().doJob(null);
		// Waiting before the shutdown lets the jobs scheduled above finish instead of being cut
		// off.
		IndexingScheduler.waitForIndexing();
		SchedulerManager.shutdown();
		ConnectionPool.terminateAll();
	}
}
