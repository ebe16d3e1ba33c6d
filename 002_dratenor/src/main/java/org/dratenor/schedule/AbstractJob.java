package org.dratenor.schedule;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * AbstractJob is the superclass of all scheduled Jobs. This ensures a
 * minimum level of trapping and handling job-related exceptions. It
 * logs job failure, along with the stack trace of any runtime
 * exception.<p>
 *
 * When subclassing, only doJob needs to implemented.<p>
 *
 * Scheduling jobs can be difficult to debug, so it is recommended that
 * they should submit all exceptions they can recover from as warning
 * messages, and declare themselves as failed with an error message.
 *
 */
public abstract class AbstractJob implements Job {

	/** logging */
	private static Logger logger = Logger.getLogger(AbstractJob.class);

	/**
	 * Instantiate a new AbstractJob.
	 *
	 */
	public AbstractJob() {
	}

	/**
	 * This is the method that must be implemented by subclasses.<p>
	 *
	 * It may throw any exception; exceptions are logged and passed on
	 * to Quartz as JobExecutionExceptions.
	 *
	 * @param context the job execution context
	 * @throws Exception if anything goes wrong
	 */
	public abstract void doJob(JobExecutionContext context) throws Exception;

	/**
	 * This is the entry point for Quartz. It just calls the doJob
	 * method and does the basic logging required.
	 *
	 */
	public final void execute(JobExecutionContext context)
			throws JobExecutionException {

		try {
			doJob(context);
		} catch (Exception e) {
			// catch and log all exceptions
			logger.error("Job aborted: " + e);
			// Only runtime exceptions get their stack trace logged, one line per frame; checked
			// exceptions are logged by their toString alone.
			if (e instanceof RuntimeException) {
				StackTraceElement[] stackTrace = e.getStackTrace();
				for (int i = 0; i < stackTrace.length; i++) {
					logger.error(
							"Stack trace #" + (i + 1)
							+ ": " + stackTrace[i].toString());
				}
			}
			// either rethrow JobExecutionExceptions to give more accurate
			// exception information, or just provide a wrapper
			if (e instanceof JobExecutionException) {
				// A JobExecutionException from doJob is rethrown unchanged, so Quartz sees the
				// subclass's own message and settings instead of a second wrapper.
				throw (JobExecutionException)e;
			} else {
				// Any other exception is wrapped, since execute may only throw
				// JobExecutionException to Quartz.
				throw new JobExecutionException(e);
			}
		}
	}
}
