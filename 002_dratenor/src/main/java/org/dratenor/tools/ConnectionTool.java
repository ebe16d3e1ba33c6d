/*
 * Picks the RequestFactory used to talk to a service by looking up the service's bindings, theme
 * codes, name and resource in the configured DataBeanFactory, and finds the preferred binding
 * among a service's tModels. selectRequestFactory tries theme codes first, then service-name
 * prefixes and the resource's conceptual schema. When nothing matches, it falls back to an ABCD
 * 1.2 or DwC 1.2 factory depending on whether a BioCASe binding was seen. All methods are static
 * and share the factory obtained once in the static initializer.
 */
package org.dratenor.tools;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.biocase.ABCD12RequestFactory;
import org.dratenor.connect.biocase.ABCD148RequestFactory;
import org.dratenor.connect.biocase.ABCD205RequestFactory;
import org.dratenor.connect.biocase.ABCD206RequestFactory;
import org.dratenor.connect.biocase.IPGRIABCD206RequestFactory;
import org.dratenor.connect.digir.DwC12RequestFactory;
import org.dratenor.connect.digir.DwC20RequestFactory;
import org.dratenor.connect.digir.MaNIS121RequestFactory;
import org.dratenor.connect.digir.MaNISRequestFactory;
import org.dratenor.connect.digir.OBISRequestFactory;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceCodeDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.ServiceMappingDataBean;

/**
 * A utility class to simplify the process of managing properties for connecting to services.
 * The static method selectRequestFactory(serviceKey, resourceKey)
 * determines the appropriate request factory to use for connecting to a 
 * service.  Having multiple request factories allows customizations for
 * different DiGiR providers, specifics for BioCASe, and simplifies the selection
 * process when both protocols are available.
 */
public class ConnectionTool{

	static Logger logger = Logger.getLogger(ConnectionTool.class);
	
	/**
	 * Exact names matched case-sensitively by tModelServesSOData.
	 */
	public static String[] SO_TMODEL_NAMES = new String[]{"DiGIR", "BioCASe", "BioCASe2"};
	private static DataBeanFactory dataBeanFactory = null;
	
	static{
		try {
			// If this throws, dataBeanFactory stays null; selectRequestFactory then fails into its
			// catch and returns the DwC 1.2 default, and getBindingByTModelNames returns null.
			dataBeanFactory = Configuration.currentConfiguration().getDataBeanFactory();
		}
		catch (Exception e) {
			logger.error("ConnectionTool::static: Exception: ", e);
		}		
	}
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private ConnectionTool() {
	}
	
	/**
	 * Selects the appropriate request factory for the specified service
	 * @param serviceKey
	 * @param resourceKey Resource code (optional)
	 * @return
	 */
	public static RequestFactory selectRequestFactory(int serviceKey, int resourceKey){
		RequestFactory rf = null;
		boolean isBioCASe = false;
		try{
			// determine whether it's BioCASe
			ArrayList bindingBeans = dataBeanFactory.getBindingDataBeansByServiceKey(serviceKey);
			// rf is still null throughout this loop, so every binding is checked; the tModel name
			// test ignores case.
			for(int b=0; rf == null && b<bindingBeans.size(); b++){
				BindingDataBean bindingDataBean = (BindingDataBean)bindingBeans.get(b);
				if(dataBeanFactory.getTModelDataBean(bindingDataBean.getTModelKey()).getName().equalsIgnoreCase("BioCASE")){
					isBioCASe = true;
				}	
			}
			ArrayList serviceMappingBeans = dataBeanFactory.getServiceMappingDataBeansByServiceKey(serviceKey);
			// The loop stops at the first theme mapping that sets rf, so mapping order decides
			// between codes.
			for(int b=0; rf == null && b<serviceMappingBeans.size(); b++){
				ServiceMappingDataBean serviceMappingDataBean = (ServiceMappingDataBean)serviceMappingBeans.get(b);
				ServiceCodeDataBean serviceCodeDataBean = dataBeanFactory.getServiceCodeDataBean(serviceMappingDataBean.getCodeKey());
				// theme is GBIF:THEMES
				if(dataBeanFactory.getServiceIndexDataBean(serviceCodeDataBean.getIndexKey()).getName().equals("gbif:themes")){
					// MaNIS fork
					if(serviceCodeDataBean.getCode().equals("MaNIS") ||
					   serviceCodeDataBean.getCode().equals("HerpNET")){
						// MaNIS and HerpNET codes take the MaNIS factory unless a resource is
						// given whose id is on the list below; resourceKey 0 always forks. A
						// non-fork leaves rf null, so later mappings and the name checks still
						// run.
						boolean fork = true;
						if(resourceKey != 0){
							ResourceDataBean resourceDataBean = dataBeanFactory.getResourceDataBean(resourceKey);
							if(resourceDataBean.getId().equals("ants") ||
							   resourceDataBean.getId().equals("Vascular Plants") ||
							   resourceDataBean.getId().equals("KU_Fish") ||
							   resourceDataBean.getId().equals("KUPlants") ||
							   resourceDataBean.getId().equals("KUFishTissues") ||
							   resourceDataBean.getId().equals("KUInsects") ||
							   resourceDataBean.getId().equals("KUHerps")){
								   fork = false;
							}
						}
						if(fork){
							rf = MaNISRequestFactory.getInstance();
							logger.debug("Selected MaNIS factory");
						}
					}else if(serviceCodeDataBean.getCode().equals("OBIS")){
						// OBIS resource
						if(resourceKey != 0){
							ResourceDataBean resourceDataBean = dataBeanFactory.getResourceDataBean(resourceKey);
							// For a given resource, the two listed ids take MaNIS and a schema
							// equal to DwC 1.2's takes DwC 1.2; anything else, or resourceKey 0,
							// ends at the OBIS factory, so this branch always sets rf.
							RequestFactory rf11 = DwC12RequestFactory.getInstance();
							if(resourceDataBean.getId().equals("BirdsDwC2") || resourceDataBean.getId().equals("MammalsDwC2")){
								rf = MaNISRequestFactory.getInstance();
								logger.debug("Selected MaNIS factory");
							}else if(resourceDataBean.getConceptualSchema().equals(rf11.getConceptualSchema())){
								rf = rf11;
								logger.debug("Selected DwC 1.2 factory");
							}
						}
						if(rf == null){
							rf = OBISRequestFactory.getInstance();
							logger.debug("Selected OBIS factory");
						}
					}else if(serviceCodeDataBean.getCode().equals("WFCC")){
						rf = ABCD148RequestFactory.getInstance();
						logger.debug("Selected ABCD 1.48 factory");
					}else if(serviceCodeDataBean.getCode().equals("ABCD2.06")){
						ServiceDataBean serviceDataBean = dataBeanFactory.getServiceDataBean(serviceKey);
						// Service names with either prefix get the IPGRI variant; other ABCD2.06
						// services get the plain ABCD 2.06 factory.
						if(serviceDataBean.getName().startsWith("The System-wide Information Network for Genetic Resources") || 
						   serviceDataBean.getName().startsWith("EURISCO")){
							rf = IPGRIABCD206RequestFactory.getInstance();
							logger.debug("Selected IPGRI ABCD 2.06 factory");
						}else{
							rf = ABCD206RequestFactory.getInstance();
							logger.debug("Selected ABCD 2.06 factory");
						}
					}
				}
			}
			// Reached when no theme mapping set a factory; each branch here matches on the service
			// name.
			if(rf == null){
				// match against the service name, for services that are not
				// marked as MaNIS
				ServiceDataBean serviceDataBean = dataBeanFactory.getServiceDataBean(serviceKey);
				if(serviceDataBean.getName().startsWith("Avian Knowledge") ||
				   serviceDataBean.getName().startsWith("Western Foundation of Vertebrate Zoology") ||
				   serviceDataBean.getName().startsWith("Louisiana State University Museum of Natural Science") ||
				   serviceDataBean.getName().startsWith("Illinois Natural History Survey (INHS)") ||
				   serviceDataBean.getName().startsWith("digir.sbcollections.org") ||
				   serviceDataBean.getName().startsWith("University of Texas-Austin")){
					rf = MaNISRequestFactory.getInstance();
					logger.debug("Selected MaNIS factory");
				}else if(serviceDataBean.getName().startsWith("University of Alberta Museums")){
					// every resource except "uamz_sm" is handled by the MaNIS factory,
					// "uamz_sm" falls through to the default factory
					if(resourceKey != 0){
						ResourceDataBean resourceDataBean = dataBeanFactory.getResourceDataBean(resourceKey);
						// resourceKey 0, an unknown resource or the id uamz_sm leave rf null, so
						// the default below applies.
						if(resourceDataBean != null && !resourceDataBean.getId().equals("uamz_sm")){
							rf = MaNISRequestFactory.getInstance();
							logger.debug("Selected MaNIS factory");
						}
					}
				}else if(serviceDataBean.getName().indexOf("herpnet.la.asu.edu") >= 0){
					rf = MaNIS121RequestFactory.getInstance();
					logger.debug("Selected MaNIS factory");
				}else if(serviceDataBean.getName().startsWith("Limnofauna") || serviceDataBean.getName().startsWith("Piscaria")){
					rf = ABCD205RequestFactory.getInstance();
					logger.debug("Selected ABCD 2.05 factory");
				}else{
					// select by conceptual schema
					if(resourceKey != 0){
						ResourceDataBean resourceDataBean = dataBeanFactory.getResourceDataBean(resourceKey);
						RequestFactory rf20 = DwC20RequestFactory.getInstance();
						// Only a resource whose conceptual schema equals the DwC 2.0 factory's
						// gets it; otherwise rf stays null.
						if(resourceDataBean.getConceptualSchema().equals(rf20.getConceptualSchema())){
							rf = DwC20RequestFactory.getInstance();
							logger.debug("Selected DwC 2.0 factory");
						}
					}	
				}				
			}
		}catch(Exception e){
			// Failures are logged as text without a stack trace, and the default choice below
			// still runs.
			String message = "selectRequestFactory: Exception: " + e;
			logger.error(message);
		}
		if(rf == null){
			// isBioCASe reflects the bindings checked before any failure: for example, a service
			// with a binding whose tModel is named biocase gets ABCD 1.2 here, and one with none
			// gets DwC 1.2.
			if(isBioCASe){
				rf = ABCD12RequestFactory.getInstance();
				logger.debug("Selected ABCD 1.2 factory");
			}else{
				rf = DwC12RequestFactory.getInstance();
				logger.debug("Selected DwC 1.2 factory");
			}
		}
		return rf;
	}
	
	/**
	 * Returns the service binding whose tModel name comes earliest in the given list.
	 * @param service
	 * @param protocolSubnames
	 * @return
	 */
	public static BindingDataBean getBindingByTModelNames(ServiceDataBean service, String[] protocolSubnames){
		BindingDataBean binding = null;
		// bestIndex starts past the end and only shrinks, so each binding is compared only with
		// names earlier than the current best. With names {DiGIR, BioCASe, BioCASe2} and bindings
		// BioCASe2 then DiGIR, the first sets bestIndex 2 and the second sets 0 and is returned.
		// An empty list or no match returns null.
		int bestIndex = protocolSubnames.length;
		
		try{
			ArrayList bindingDataBeansByServiceKey = dataBeanFactory.getBindingDataBeansByServiceKey(service.getKey());
			for(int i=0; i<bindingDataBeansByServiceKey.size(); i++){
				BindingDataBean bindingDataBean = (BindingDataBean)bindingDataBeansByServiceKey.get(i);
				String tModelName = dataBeanFactory.getTModelDataBean(bindingDataBean.getTModelKey()).getName();
				for(int p=bestIndex-1; p>=0; p--){
					// Names are compared exactly, including case.
					if(protocolSubnames[p].equals(tModelName)){
						binding = bindingDataBean;
						bestIndex = p;
					}
				}
			}
		}catch(Exception e){
			logger.error("getBindingByTModelNames: Exception", e);
		}
		
		return binding;
	}
	
	
	/**
	 * Static utility which determines whether the service described by the specified tModel name can serve species occurrence data
	 * @param tModelName
	 * @return
	 */
	public static boolean tModelServesSOData(String tModelName){
		boolean result = false;
		// Stops at the first match; a null tModelName throws NullPointerException.
		for(int i=0; !result && i<SO_TMODEL_NAMES.length; i++){
			result = tModelName.equals(SO_TMODEL_NAMES[i]);
		}
		return result;
	}
	
	
}
