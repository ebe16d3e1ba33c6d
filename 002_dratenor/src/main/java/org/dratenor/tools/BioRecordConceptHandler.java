/*
 * Resolves record-level concept values for a download row from the adaptor's BioRecordDataBean.
 * Where a concept needs related data, it follows the record's collection, service, provider and
 * resource keys through the configured DataBeanFactory.
 */
package org.dratenor.tools;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.session.LinguisticBundle;

public class BioRecordConceptHandler extends ConceptHandler {

	static Logger logger = Logger.getLogger(BioRecordConceptHandler.class);
	
	public BioRecordConceptHandler(int concept) {
		// Every handler of this kind is created with indexed set to true.
		super(concept, true);
	}
	
	public String getValue(BioRecordDownloadAdaptor adaptor, LinguisticBundle bundle) {
		String value =null;
		BioRecordDataBean record = adaptor.getBioRecord();
		// Concept ids not matched below leave value null, so the caller gets null.
		if (concept == 23) {
			value = format(bundle, record.getModifiedDate());
		}
		else if(concept == 2){
			value = format(bundle, record.getId());
		}
		else if (concept == 24) {
			try {
				DataBeanFactory dataBeanFactory = Configuration.currentConfiguration().getDataBeanFactory();
				// A collection key of 0 is taken as no collection; the institution code then gives
				// way to the name of the provider reached through the record's service.
				if (record.getCollectionKey() != 0) {
					value = format(bundle, dataBeanFactory.getCollectionDataBean(record.getCollectionKey()).getInstitutionCode());
				}
				else {
					value = format(bundle, dataBeanFactory.getProviderDataBean(
							dataBeanFactory.getServiceDataBean(record.getServiceKey()).getProviderKey()).getName()
					);
				}
			}
			catch (Exception e) {
				// Any lookup failure, including a missing bean dereferenced in the chain, is
				// logged and leaves value null.
				logger.error("Exception retrieving Provider for record " + record.getKey(), e);
			}
		}
		else if (concept == 25) {
			try {
				DataBeanFactory dataBeanFactory = Configuration.currentConfiguration().getDataBeanFactory();
				if (record.getCollectionKey() != 0) {
					value = format(bundle, dataBeanFactory.getCollectionDataBean(record.getCollectionKey()).getCollectionCode());
				}
				else {
					value = format(bundle, dataBeanFactory.getResourceDataBean(record.getResourceKey()).getName());
				}
			}
			catch (Exception e) {
				logger.error("Exception retrieving Resource " + record.getResourceKey(), e);
			}		
		}
		else if (concept == 26) {
			// A value is produced only when the adaptor holds no DiGIR properties for this record;
			// otherwise this concept stays null.
			if (adaptor.getDiGIRRecordProperties() == null) {
				value = bundle.get(4, "Data provided from GBIF Biodiversity Data Index");
			}
		}
		
		return value;
	}

}
