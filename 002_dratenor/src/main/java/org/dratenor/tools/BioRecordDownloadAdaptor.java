/*
 * Wraps one BioRecordDataBean for a download and answers concept values for it. It checks the
 * record's DiGIR properties first and falls back to a concept handler chosen by id from a static
 * registry. Related beans (taxon, higher taxa, temporal, geographic and region records, DiGIR
 * properties) are fetched on first request and cached per instance, so each lookup happens at most
 * once per record. The request factory chosen in the constructor supplies the concept names used
 * to read the DiGIR properties.
 */
package org.dratenor.tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.connect.RequestFactory;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.GeoRecordDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.db.TemporalRecordDataBean;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.ui.DownloadManager;

public class BioRecordDownloadAdaptor {

	static Logger logger = Logger.getLogger(BioRecordDownloadAdaptor.class);
	
	/**
	 * Shared by every instance and keyed by Integer concept id; getConceptHandlers returns this
	 * same map, so changes to it affect all adaptors.
	 */
	private static HashMap conceptHandlers = null;
	private static DataBeanFactory factory = null;
	
	static {
		try {
			// If the configuration throws, factory stays null and each lazy getter below catches
			// the resulting exception and returns null.
			factory = Configuration.currentConfiguration().getDataBeanFactory();
		}
		catch (Exception e) {
			logger.error("BioRecordDownloadAdaptor::static: Exception: ", e);
		}
		
		// The map must exist before the addHandler calls that follow.
		conceptHandlers = new HashMap();
		
		// Special Record Handlers
		addHandler(new BioRecordConceptHandler(23));
		addHandler(new BioRecordConceptHandler(24));
		addHandler(new BioRecordConceptHandler(25));
		addHandler(new BioRecordConceptHandler(2));
		// Species Occurrence Handlers
		addHandler(new TaxonConceptHandler(1));
		addHandler(new TaxonConceptHandler(3));
		addHandler(new TaxonConceptHandler(4));
		addHandler(new TaxonConceptHandler(5));
		addHandler(new TaxonConceptHandler(6));
		addHandler(new TaxonConceptHandler(7));
		addHandler(new TaxonConceptHandler(8));
		addHandler(new TaxonConceptHandler(9));
		addHandler(new TaxonConceptHandler(10));
		addHandler(new TaxonConceptHandler(11));
		// Temporal Record Handlers
		addHandler(new TemporalRecordConceptHandler(12));
		addHandler(new TemporalRecordConceptHandler(13));
		addHandler(new TemporalRecordConceptHandler(14));
		// Geographic Regions Handlers
		addHandler(new GeoRegionRecordConceptHandler(15));
		addHandler(new GeoRegionRecordConceptHandler(16));
		addHandler(new GeoRegionRecordConceptHandler(17));
		addHandler(new GeoRegionRecordConceptHandler(18));
		// GeoRecord Handlers
		addHandler(new GeoRecordConceptHandler(19));
		addHandler(new GeoRecordConceptHandler(20));
		addHandler(new GeoRecordConceptHandler(21));
		addHandler(new GeoRecordConceptHandler(22));
		// More special record handlers.
		addHandler(new BioRecordConceptHandler(37));
		addHandler(new BioRecordConceptHandler(26));
	}
	
	private static void addHandler(ConceptHandler handler) {
		// A second handler with the same concept id replaces the first.
		conceptHandlers.put(new Integer(handler.getConcept()), handler);
	}
	
	public static HashMap getConceptHandlers() {
		return conceptHandlers;
	}

	private BioRecordDataBean record = null;
	private DownloadManager downloadManager = null;
	
	// Lazy evaluation properties
	private TaxonDataBean taxon = null;
	private ArrayList higherTaxa = null;
	private TemporalRecordDataBean temporalRecord = null;
	private GeoRecordDataBean geoRecord = null;
	private ArrayList geoRegions = null;
	private HashMap digirProperties = null;
	private RequestFactory requestFactory = null;
	
	
	// Lazy evaluation flags
	private boolean taxonLoaded = false;
	private boolean higherTaxaLoaded = false;
	private boolean temporalRecordLoaded = false;
	private boolean geoRecordLoaded = false;
	private boolean geoRegionsLoaded = false;
	private boolean digirRecordLoaded = false;
	
	public BioRecordDownloadAdaptor(DownloadManager downloadManager, BioRecordDataBean record) {
		this.downloadManager = downloadManager;
		this.record = record;
		// Chosen from the record's service and resource keys; selectRequestFactory always falls
		// back to a default, so this is not null.
		this.requestFactory = ConnectionTool.selectRequestFactory(record.getServiceKey(), record.getResourceKey());
	}

	/**
	 * Returns the DiGIR value for the concept if present, otherwise the value from the concept handler.
	 * @param conceptId
	 * @param bundle
	 * @return
	 */
	public String getConceptValue(int conceptId, LinguisticBundle bundle) {
		String value = null;
		
		// Loaded through the DownloadManager on the first call and cached afterwards.
		HashMap digirProperties = getDiGIRRecordProperties();
		
		if (digirProperties != null) {
			try {
				// The concept id is mapped to the factory's concept name, which keys the
				// properties; an id without a property, or any exception here, leaves value null.
				value = (String) digirProperties.get(
						requestFactory.getConceptSet().getNameById(conceptId));
			}
			catch (Exception e) {
				logger.error("getConceptValue: Exception", e);
			}
		}
		
		// Null from DiGIR, including having no properties at all, falls through to the registered
		// handler; an id with no handler yields null.
		if (value == null) {
			ConceptHandler handler = (ConceptHandler) conceptHandlers.get(new Integer(conceptId));
			if (handler != null) {
				value = handler.getValue(this, bundle);
			}
		}
		
		return value;
	}
	
	public BioRecordDataBean getBioRecord() {
		return record;
	}
	
	/**
	 * Find the Geo Record associated with this record.
	 * @return
	 */
	public GeoRecordDataBean getGeoRecord() {
		if (!geoRecordLoaded) {
			// The flag is set before the lookup, as in the other lazy getters, so a failed lookup
			// is not retried and later calls return null.
			geoRecordLoaded = true;
			try {
				geoRecord = factory.getGeoRecordDataBeanByBioRecordKey(record.getKey());
			}
			catch (Exception e) {
			}
		}
		return geoRecord;
	}
	
	/**
	 * Find the Temporal Record associated with the specified Bio Record.
	 * @return
	 */
	public TemporalRecordDataBean getTemporalRecord() {
		if (!temporalRecordLoaded) {
			temporalRecordLoaded = true;
			
			try{
				temporalRecord = factory.getTemporalRecordDataBeanByBioRecordKey(record.getKey());
			}
			catch (Exception e){
			}
		}
		return temporalRecord;
	}
	
	/**
	 * Find all higher taxa associated with the specified Bio Record.
	 * @return
	 */
	public ArrayList getHigherTaxa() {
		if (!higherTaxaLoaded) {
			higherTaxaLoaded = true;
			try {
				higherTaxa = factory.getHigherTaxonDataBeansByTaxon(record.getTaxonKey());
			}
			catch (Exception e){
			}
		}
		return higherTaxa;
	}
	
	/**
	 * Find the Taxon information associated with the specified Bio Record.
	 * @return
	 */
	public TaxonDataBean getTaxon() {
		if (!taxonLoaded) {
			taxonLoaded = true;
			try {
				taxon = factory.getTaxonDataBean(record.getTaxonKey());
			}
			catch (Exception e) {
			}
		}
		return taxon;
	}
	
	/**
	 * Find the Geographic Regions associated with this record.
	 * @return
	 */
	public ArrayList getGeoRegions() {
		if (!geoRegionsLoaded) {
			geoRegionsLoaded = true;
			try {
				// Only regions of type 0 are requested.
				geoRegions = factory.getGeoRegionDataBeansByBioRecordKeyAndType(
						record.getKey(), 0);
			}
			catch (Exception e) {
			}
		}
		return geoRegions;
	}
	
	public HashMap getDiGIRRecordProperties() {
		if (!digirRecordLoaded) {
			// Unlike the other getters, no exception is caught here; because the flag is already
			// set, a call after a failure returns null.
			digirRecordLoaded = true;
			digirProperties = downloadManager.getDiGIRRecordProperties(
					record.getResourceKey(), record.getId());
		}
		return digirProperties;
	}
}
