/*
 * Creates, caches and shuts down named Quartz schedulers, each configured from its own properties
 * file in the container's conf directory. getScheduler builds a scheduler the first time an id is
 * requested, stores it in the shared static map and starts it. Later calls return the cached
 * instance. startup obtains the general scheduler and registers two cron jobs on it. shutdown
 * stops whichever of the two known schedulers are cached.
 */
package org.dratenor.schedule;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.index.IndexingDetector;
import org.dratenor.index.IndexingScheduler;
import org.dratenor.registry.RegistryLoaderJob;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 *
 * Provides a central store for static scheduler objects
 *
 */
public class SchedulerManager {

    public static final String GENERAL_SCHEDULER = "GENERAL";
    public static final String INDEXING_SCHEDULER = "INDEXING";

	private static Logger logger = Logger.getLogger(SchedulerManager.class);

	private static HashMap schedulers = new HashMap();

	private SchedulerManager() {}

	public static Scheduler getScheduler(String schedulerId)
		throws SchedulerException {

		Scheduler scheduler = (Scheduler)schedulers.get(schedulerId);
		if (scheduler != null) {
			return scheduler;
		}

		String catalinaHome = System.getProperty("catalina.home");
		if (catalinaHome == null) {
			String errorMessage =
				"Environment variable \"catalina.home\" is not set";
			logger.error(errorMessage);
			throw new SchedulerException(errorMessage);
		}

		// For example, id "GENERAL" with catalina.home "/opt/tc" gives
		// "/opt/tc/conf/quartz-general.properties" on a Unix-like system.
		String propertiesFile =
			catalinaHome
			+ File.separator
			+ "conf"
			+ File.separator
			+ "quartz-"
			+ schedulerId.toLowerCase()
			+ ".properties";

		File file = new File(propertiesFile);
		if (!file.exists() || !file.canRead()) {
			String errorMessage =
				"File \""	+ propertiesFile + "\" does not exist or "
				+ "cannot be read";
			logger.error(errorMessage);
			throw new SchedulerException(errorMessage);
		}

		try {

			scheduler = (new StdSchedulerFactory(
					propertiesFile)).getScheduler();
			logger.info("Scheduler \"" + schedulerId
					+ "\" created with "
					+ "parameters given in file \"" + propertiesFile + "\"");

			// Once cached, later calls with this id return it without reading the file again.
			schedulers.put(schedulerId, scheduler);

			scheduler.start();
			logger.info("Scheduler \"" + schedulerId + "\" started");

			return scheduler;

		} catch (SchedulerException e) {
			logger.error(
					"Exception creating scheduler \"" + schedulerId + "\": " + e);
			throw e;
		}
	}

	public static void startup() throws SchedulerException {

		Scheduler scheduler = getScheduler(GENERAL_SCHEDULER);

		// schedule the registry loader job - executed every day at 2:00 am
		try {
			// Both jobs use group "DEFAULT", and each trigger takes its job's name; Quartz rejects
			// a second scheduling under names that already exist.
			scheduler.scheduleJob(
			        new DefaultJobDetail(
			                "RegistryLoader",
			                "DEFAULT",
			                RegistryLoaderJob.class),
					new CronTrigger(
					        "RegistryLoader",
					        "DEFAULT",
					        "0 0 2 ? * *"));

			// schedule the indexing detector job - executed every day at 10:00 am and 10:00 pm
	         scheduler.scheduleJob(
	                 new DefaultJobDetail(
	                         "IndexingDetector",
	                         "DEFAULT",
	                         IndexingDetector.class),
	                 new CronTrigger(
	                         "IndexingDetector",
	                         "DEFAULT",
	                         "0 0 10,22 ? * *"));
		}
		catch ( ParseException e ) {
			// Only a malformed cron expression raises this; it is logged rather than rethrown, so
			// a bad first expression also leaves the second job unscheduled.
			logger.error("Unexpected parse error: " + e.getMessage());
		}

	}

	public static void shutdown() throws SchedulerException {
       // The finally block still stops the indexing scheduler when stopping the general one
       // throws.
       try {
            if (schedulers.get(GENERAL_SCHEDULER) != null) {
                shutdown(GENERAL_SCHEDULER);
            }
       } finally {
            if (schedulers.get(INDEXING_SCHEDULER) != null) {
                IndexingScheduler.preShutdown();
                shutdown(INDEXING_SCHEDULER);
            }
        }
	}

	/**
	 * Callers must first check that the id is cached, since an unknown id yields a null scheduler
	 * here.
	 */
	private static void shutdown(String schedulerId) throws SchedulerException {
		Scheduler scheduler = (Scheduler)schedulers.get(schedulerId);
		scheduler.shutdown();
		schedulers.remove(schedulerId);
		logger.info("Scheduler \"" + schedulerId + "\" was shut down");
	}

}
