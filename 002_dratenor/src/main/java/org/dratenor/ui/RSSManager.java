/*
 * Supplies data for feeds through the inherited factory: one provider by key, the most recent
 * resources, the taxa with the latest records, and per-taxon record totals. Each lookup logs a
 * failure and returns null, except getSORecordCounts, which returns zeros or the partial sums.
 */
package org.dratenor.ui;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.SORecordCountDataBean;

public class RSSManager extends UIManager
{
    static Logger logger = Logger.getLogger(RSSManager.class);

    public ProviderDataBean getProvider(int key)
    {
	ProviderDataBean provider = null;

	if (key != 0)
	    {
		try
		    {
			provider = factory.getProviderDataBean(key);
		    }
		catch (Exception e)
		    {
			logger.error("Exception finding ProviderDataBean: " + key + " - " + e);
		    }
	    }

	return provider;
    }

    public ArrayList getLatestResources(int numOfResources)
    {
	ArrayList resourceDataBeanList = null;
	try
	    {
		resourceDataBeanList = factory.getLatestResourceDataBeans(numOfResources);
	    }
	catch (Exception e)
	    {
		logger.error("getLatestResources: exception: " + e);
	    }
	return resourceDataBeanList;
    }

    public ArrayList getTaxaWithLatestBioRecordDataBeans(int numofnames)
    {
	ArrayList taxa = null;

	try
	    {
		taxa = factory.getTaxaWithLatestBioRecordDataBeans(numofnames);
	    }
	catch (Exception e)
	    {
		logger.error("getTaxaWithLatestBioRecordDataBeans: exception: " + e);
	    }

	return taxa;
    }

    public int[] getSORecordCounts(int taxonObjectKey)
    {
	// Index 0 sums the full counts and index 1 the georeferenced counts over all beans for the
	// taxon, so beans (10,4) and (5,0) give {15,4}. An exception partway keeps the sums reached so
	// far.
	int[] soRecordCounts = new int[2];
	soRecordCounts[0] = 0;
	soRecordCounts[1] = 0;

	try
	    {
		ArrayList counts = factory.getSORecordCountDataBeansByTaxonKey(taxonObjectKey);
		for (int i = 0; i < counts.size(); i++)
		    {
			SORecordCountDataBean dataBean = (SORecordCountDataBean)counts.get(i);
			soRecordCounts[0] += dataBean.getFullCount();
			soRecordCounts[1] += dataBean.getGeoreferencedCount();
		    }
	    }
	catch (Exception e)
	    {
		logger.error("getSORecordCounts: Exception", e);
	    }
	
	return soRecordCounts;
    }
}
