package org.dratenor.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.Request;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SODetailRecord;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.tools.BioRecordDownloadAdaptor;
import org.dratenor.tools.ConnectionTool;

/**
 * Downloads indexed records with the values of their concepts: the records of a taxon, of a
 * resource, or one record, as tab separated lines, a column for each concept. Values come
 * from the live record at the provider where it answers, else from the index.
 */
public class DownloadManager extends UIManager
{
  private static Logger logger = Logger.getLogger(DownloadManager.class);

  private int resourceKey = 0;
  private int bioRecordKey = 0;

  public void setResourceKey(int resourceKey)
  {
    this.resourceKey = resourceKey;
  }

  public void setBioRecordKey(int bioRecordKey)
  {
    this.bioRecordKey = bioRecordKey;
  }

  /**
   * The records chosen: one record, else those of the taxon, else those of the resource.
   */
  public ArrayList getBioRecords()
  {
    ArrayList records = new ArrayList();
    try
    {
      if (bioRecordKey != 0)
      {
        records.add(factory.getBioRecordDataBean(bioRecordKey));
      }
      else if (getTaxonKey() != 0)
      {
        records = factory.getBioRecordDataBeansByTaxonKey(getTaxonKey());
      }
      else if (resourceKey != 0)
      {
        records = factory.getBioRecordDataBeansByResourceKey(resourceKey);
      }
    }
    catch (Exception e)
    {
      logger.error("getBioRecords: Exception: " + e);
    }
    return records;
  }

  /**
   * A header line of concept ids, then a line of values for each record chosen.
   */
  public String getDownload(LinguisticBundle linguisticBundle)
  {
    TreeSet concepts = new TreeSet(BioRecordDownloadAdaptor.getConceptHandlers().keySet());
    StringBuffer download = new StringBuffer();
    for (Iterator i = concepts.iterator(); i.hasNext();)
    {
      download.append(i.next()).append(i.hasNext() ? "\t" : "\n");
    }
    ArrayList records = getBioRecords();
    for (int r = 0; r < records.size(); r++)
    {
      BioRecordDownloadAdaptor adaptor = new BioRecordDownloadAdaptor(this, (BioRecordDataBean) records.get(r));
      for (Iterator i = concepts.iterator(); i.hasNext();)
      {
        String value = adaptor.getConceptValue(((Integer) i.next()).intValue(), linguisticBundle);
        download.append(value == null ? "" : value.replace('\t', ' ').replace('\n', ' '));
        download.append(i.hasNext() ? "\t" : "\n");
      }
    }
    return download.toString();
  }

  /**
   * The live record of a resource at its provider, as concept name to value; null when the
   * provider does not give it.
   */
  public HashMap getDiGIRRecordProperties(int resourceKey, String recordId)
  {
    try
    {
      ResourceDataBean resource = factory.getResourceDataBean(resourceKey);
      ServiceDataBean service = factory.getServiceDataBean(resource.getServiceKey());
      BindingDataBean binding = ConnectionTool.getBindingByTModelNames(service, ConnectionTool.SO_TMODEL_NAMES);
      RequestFactory requestFactory = ConnectionTool.selectRequestFactory(service.getKey(), resourceKey);
      SODetailRequest request = requestFactory.createSODetailRequest(service.getKey(), binding.getUrl(),
        Request.TIMEOUT_NONE, Request.PRIORITY_NORMAL, resource.getId(), 2, recordId, 0);
      ConnectionPool pool = ConnectionPool.getConnectionPool("Download");
      pool.submit(request);
      request.waitForResponse();
      if (request.getResponse() != null)
      {
        ArrayList records = request.getResponse().getRecords();
        if (records != null && records.size() > 0)
        {
          return ((SODetailRecord) records.get(0)).hashProperties();
        }
      }
    }
    catch (Exception e)
    {
      logger.error("getDiGIRRecordProperties: Exception: " + e);
    }
    return null;
  }
}
