package org.dratenor.schedule;

import org.quartz.JobDetail;

/**
 *
 * Volatile, non-durable, non-recovering job detail used for the
 * scheduled jobs
 *
 */
public class DefaultJobDetail extends JobDetail {
	public DefaultJobDetail(String name, String group, Class jobClass) {
		// Flags in order: volatile true, durable false, requests recovery false.
		super(name, group, jobClass, true, false, false);
	}
}
