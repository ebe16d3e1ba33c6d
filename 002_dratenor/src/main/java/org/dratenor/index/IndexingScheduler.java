/*
 * Indexes one resource as a job on the INDEXING scheduler. schedule queues the job with the
 * resource key in its data map, and doJob reads that key back and calls index. index pages through
 * the provider's records for the resource through the "Indexing" pool and passes each record to
 * store. store finds or creates the collection, bio record, taxon chain, raw name, geo and
 * temporal records, and replaces the image records. The static volatile stopping flag is shared by
 * every job thread. Once preShutdown sets it, schedule accepts nothing new and running indexings
 * stop between pages. waitForIndexing polls the scheduler until it is idle.
 */
package org.dratenor.index;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.ImageDetails;
import org.dratenor.connect.Request;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SODetailRecord;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.connect.biocase.BioCASeRequestFactory;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.CollectionDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.GeoRecordDataBean;
import org.dratenor.db.ImageRecordDataBean;
import org.dratenor.db.IndexerEventDataBean;
import org.dratenor.db.RawNameDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.db.TemporalRecordDataBean;
import org.dratenor.schedule.AbstractJob;
import org.dratenor.schedule.DefaultJobDetail;
import org.dratenor.schedule.SchedulerManager;
import org.dratenor.tools.ConnectionTool;
import org.dratenor.tools.TaxonTool;
import org.dratenor.util.TaxonIdentifier;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;

/**
 * Indexes a resource on the INDEXING scheduler: pages through its records, writes a bio record
 * for each with its taxon, geo, temporal and image records, removes the records the run did not
 * see, and records an indexer event with the counts.
 */
public class IndexingScheduler extends AbstractJob {

	private static Logger logger = Logger.getLogger(IndexingScheduler.class);

	private static final String GROUP = "INDEXING";

	/** Set before the scheduler shuts down: running indexings end after their current page. */
	private static volatile boolean stopping = false;

	/**
	 * Starts the indexing of a resource on the INDEXING scheduler.
	 */
	public static void schedule(int resourceKey) throws Exception {
		Scheduler scheduler = SchedulerManager.getScheduler(SchedulerManager.INDEXING_SCHEDULER);
		if (stopping) {
			return;
		}
		// The name carries the current time in milliseconds, so scheduling the same resource twice
		// gives two distinct jobs rather than one name clash.
		JobDetail job = new DefaultJobDetail("Resource " + resourceKey + " " + System.currentTimeMillis(), GROUP,
			IndexingScheduler.class);
		job.getJobDataMap().put("resourceKey", resourceKey);
		// A SimpleTrigger built from only a name and group fires once, straight away.
		scheduler.scheduleJob(job, new SimpleTrigger(job.getName(), GROUP));
	}

	public static void preShutdown() {
		// Job threads read this flag without locking, and the field is volatile so they see the
		// change.
		stopping = true;
	}

	/**
	 * Waits until the INDEXING scheduler has nothing left to run.
	 */
	public static void waitForIndexing() throws Exception {
		Scheduler scheduler = SchedulerManager.getScheduler(SchedulerManager.INDEXING_SCHEDULER);
		// Finished only when no job is running and no trigger of the group is left to fire. It
		// rechecks every 200 ms.
		while (!scheduler.getCurrentlyExecutingJobs().isEmpty() || scheduler.getTriggerNames(GROUP).length > 0) {
			Thread.sleep(200);
		}
	}

	public void doJob(JobExecutionContext context) throws Exception {
		index(context.getJobDetail().getJobDataMap().getInt("resourceKey"));
	}

	static void index(int resourceKey) throws Exception {
		DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
		ResourceDataBean resource = factory.getResourceDataBean(resourceKey);
		ServiceDataBean service = factory.getServiceDataBean(resource.getServiceKey());
		BindingDataBean binding = ConnectionTool.getBindingByTModelNames(service, ConnectionTool.SO_TMODEL_NAMES);
		RequestFactory requestFactory = ConnectionTool.selectRequestFactory(service.getKey(), resourceKey);
		ConnectionPool pool = ConnectionPool.getConnectionPool("Indexing");

		// times are stored to the second: starting on a new second keeps this run's records
		// apart from those of a run that ended in the second before
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
		Timestamp start = factory.getTimestamp();
		int added = 0;
		int modified = 0;
		String message = null;

		// every record: the scientific name is like the wildcard of the protocol
		String all = requestFactory instanceof BioCASeRequestFactory ? "*" : "%";
		SODetailRequest request = requestFactory.createSODetailRequest(service.getKey(), binding.getUrl(),
			Request.TIMEOUT_NONE, Request.PRIORITY_NORMAL, resource.getId(), 1, all, 0);
		// The same request object is reused for every page. prepareForMoreRecords moves it on to
		// the next page.
		request.setOperator(1);
		// stopping is checked once per page, so a run that is stopping ends after the page in
		// progress.
		while (!stopping) {
			pool.submit(request);
			request.waitForResponse();
			if (request.getResponse() == null) {
				message = "No records from " + binding.getUrl() + ": " + request.getErrorString();
				break;
			}
			ArrayList records = request.getResponse().getRecords();
			for (int i = 0; records != null && i < records.size(); i++) {
				if (store(factory, service, resource, (SODetailRecord) records.get(i))) {
					added++;
				} else {
					// Every existing bio record is counted as modified, whether or not any of its
					// values changed.
					modified++;
				}
			}
			if (request.atEndOfRecords()) {
				break;
			}
			request.prepareForMoreRecords();
		}

		int removed = 0;
		// Removal happens only after a complete, error-free run. Each bio record written in this
		// run gets a modified date taken after start, so only records this run did not see are
		// old. A failed or stopped run would otherwise delete records it never reached.
		if (message == null && !stopping) {
			ArrayList old = factory.getOldBioRecordDataBeansByResourceKey(resourceKey, start);
			for (int i = 0; i < old.size(); i++) {
				factory.removeBioRecordDataBean(((BioRecordDataBean) old.get(i)).getKey());
				removed++;
			}
		}

		IndexerEventDataBean event = factory.createIndexerEventDataBean();
		event.setServiceKey(service.getKey());
		event.setResourceKey(resourceKey);
		event.setStartTime(start);
		event.setEndTime(factory.getTimestamp());
		event.setModeName("full");
		event.setAdded(added);
		event.setModified(modified);
		event.setRemoved(removed);
		// A provider failure takes precedence. Otherwise "Stopped" marks a run cut short, and a
		// complete run leaves the message null.
		event.setMessage(message != null ? message : stopping ? "Stopped" : null);
		event.write();
		logger.info("Indexed " + resource.getId() + ": " + added + " added, " + modified + " modified, "
			+ removed + " removed" + (message == null ? "" : " (" + message + ")"));
	}

	/**
	 * Writes the bio record of a provider record with its taxon, geo, temporal and image
	 * records; true when the bio record is new.
	 */
	private static boolean store(DataBeanFactory factory, ServiceDataBean service, ResourceDataBean resource,
		SODetailRecord record) throws Exception {
		// Collections are shared across resources and keyed by the institution code and collection
		// code, so the first record naming a new pair creates it.
		CollectionDataBean collection = factory.getCollectionDataBeanByInstitutionCodeAndCollectionCode(
			record.getInstitutionCode(), record.getCollectionCode());
		if (collection == null) {
			collection = factory.createCollectionDataBean();
			collection.setInstitutionCode(record.getInstitutionCode());
			collection.setCollectionCode(record.getCollectionCode());
			collection.write();
		}
		// A bio record is identified by resource, collection and provider record id together.
		BioRecordDataBean bioRecord = factory.getBioRecordDataBeanByResourceAndCollectionAndId(resource.getKey(),
			collection.getKey(), record.getRecordId());
		boolean isNew = bioRecord == null;
		if (isNew) {
			bioRecord = factory.createBioRecordDataBean();
			bioRecord.setServiceKey(service.getKey());
			bioRecord.setResourceKey(resource.getKey());
			bioRecord.setCollectionKey(collection.getKey());
			bioRecord.setId(record.getRecordId());
		}
		TaxonDataBean taxon = taxon(service.getKey(), record);
		// Key 0 stands for no taxon, which happens when the record gives no ranks at all.
		bioRecord.setTaxonKey(taxon == null ? 0 : taxon.getKey());
		bioRecord.setRawNameKey(rawName(factory, record.getScientificName()));
		bioRecord.setModifiedDate(factory.getTimestamp());
		// Written before the geo, temporal and image records, because each of those is found or
		// stored by this bio record's key.
		bioRecord.write();

		GeoRecordDataBean geo = factory.getGeoRecordDataBeanByBioRecordKey(bioRecord.getKey());
		if (geo == null) {
			geo = factory.createGeoRecordDataBean();
			geo.setBioRecordKey(bioRecord.getKey());
		}
		geo.setLatitude(record.getLatitude());
		geo.setLongitude(record.getLongitude());
		geo.setPrecision(record.getGeoPrecision());
		geo.setLocationText(record.getLocality());
		// A stored geo record is written again only if the provider's values changed it.
		if (geo.isDirty() || !geo.isStored()) {
			geo.write();
		}

		TemporalRecordDataBean temporal = factory.getTemporalRecordDataBeanByBioRecordKey(
			bioRecord.getKey());
		if (temporal == null) {
			temporal = factory.createTemporalRecordDataBean();
			temporal.setBioRecordKey(bioRecord.getKey());
		}
		java.sql.Date date = record.getDate();
		temporal.setDate(date);
		temporal.setText(record.getDateText());
		temporal.setPrecision(record.getDatePrecision());
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			temporal.setYear(new Integer(calendar.get(Calendar.YEAR)));
			// Calendar.MONTH counts from 0, so March, index 2, is stored as 3.
			temporal.setMonth(new Integer(calendar.get(Calendar.MONTH) + 1));
			temporal.setDay(new Integer(calendar.get(Calendar.DAY_OF_MONTH)));
		} else {
			// With no date, the year, month and day are cleared, so parts of a date the provider
			// has dropped do not remain.
			temporal.setYear(null);
			temporal.setMonth(null);
			temporal.setDay(null);
		}
		if (temporal.isDirty() || !temporal.isStored()) {
			temporal.write();
		}

		// Images are replaced rather than matched. After this step the stored images are exactly
		// the provider's current list, and none are left if that list is null or empty.
		factory.deleteImageRecordDataBeansByBioRecordKey(bioRecord.getKey());
		ArrayList images = record.getImageDetails();
		for (int i = 0; images != null && i < images.size(); i++) {
			ImageDetails details = (ImageDetails) images.get(i);
			ImageRecordDataBean image = factory.createImageRecordDataBean();
			image.setBioRecordKey(bioRecord.getKey());
			image.setUrl(details.getURL());
			image.setComment(details.getComment());
			image.write();
		}
		return isNew;
	}

	/**
	 * The taxon of the record, found or created with its higher taxa, each linked to the one
	 * above it.
	 */
	private static TaxonDataBean taxon(int serviceKey, SODetailRecord record) throws Exception {
		String[] tokens = {record.getKingdom(), record.getPhylum(), record.getBioClass(), record.getOrder(),
			record.getFamily()};
		TaxonDataBean parent = null;
		// A missing rank is skipped, and the next rank present links to the last one found. For
		// example, with a null phylum, the class is linked directly to the kingdom.
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i] != null) {
				TaxonDataBean higher = TaxonTool.getTaxon(new TaxonIdentifier(tokens, i), serviceKey, true, false);
				link(higher, parent, serviceKey);
				parent = higher;
			}
		}
		if (record.getGeneric() == null) {
			// With no generic name, the lowest higher taxon is the record's taxon. If every rank
			// is null, the result is null.
			return parent;
		}
		TaxonDataBean genus = TaxonTool.getTaxon(new TaxonIdentifier(tokens, record.getGeneric(), null, null, null,
			null), serviceKey, true, false);
		link(genus, parent, serviceKey);
		if (record.getSpecific() == null) {
			return genus;
		}
		// the species is linked to its genus by TaxonTool when it is created
		return TaxonTool.getTaxon(new TaxonIdentifier(tokens, record.getGeneric(), record.getSpecific(),
			record.getInfraSpecific(), record.getInfraSpecificMarker(), record.getAuthor()), serviceKey, true, true);
	}

	private static void link(TaxonDataBean child, TaxonDataBean parent, int serviceKey) throws Exception {
		DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
		// The relationship is added only when both taxa exist and no relationship from child to
		// parent is stored yet. Because of this, reindexing the same records adds no duplicates.
		if (child != null && parent != null
			&& factory.getRelationshipDataBeansByFromAndToTaxa(child.getKey(), parent.getKey()).isEmpty()) {
			TaxonTool.addParentRelationship(child, parent, serviceKey, 0);
		}
	}

	/**
	 * The key of the raw name, found or else created, so each name is stored once. A null name
	 * gives key 0.
	 */
	private static int rawName(DataBeanFactory factory, String name) throws Exception {
		if (name == null) {
			return 0;
		}
		RawNameDataBean rawName = factory.getRawNameDataBeanByName(name);
		if (rawName == null) {
			rawName = factory.createRawNameDataBean();
			rawName.setName(name);
			rawName.write();
		}
		return rawName.getKey();
	}
}
