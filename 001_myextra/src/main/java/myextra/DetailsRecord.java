/*
 * Fetches the detail XML for one unit from the provider. It resolves the JSF variable
 * "controller", builds a detail request from the controller's session Attributes for the UnitID
 * set beforehand, submits it to the "demo" connection pool and blocks until a response arrives.
 * Provider problems are appended to the shared errorList rather than thrown.
 */
package myextra;

import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.Response;
import org.dratenor.connect.SODetailRequest;

public class DetailsRecord {
	
	private Logger logger=Logger.getRootLogger();
	
	public DetailsRecord() {}

	private String UnitID;

	/**
	 * Returns null when no response arrives or a ConnectionException is caught; on fatal
	 * processing errors it still returns the XML and also records the message.
	 */
	public String getDetailsrecord(){
		String rez=null;
		//get controller
		Controller controller=(Controller)FacesContext.getCurrentInstance().getApplication().getVariableResolver().resolveVariable(FacesContext.getCurrentInstance(), "controller");
		logger.info("got controller");
		
		int newoperator=0;
		int newconceptid=2;
		
		logger.info("got "+UnitID+" "+newconceptid+" "+newoperator);
		
		Response detailresponse = null;
		try {
			// Reads reqFactory, serviceURL and resource from the session, so these must already be
			// set or this line throws a NullPointerException.
			SODetailRequest detailrequest = controller.getAttr().reqFactory.createSODetailRequest(0, controller.getAttr().serviceURL, -1, 5, controller.getAttr().resource, newconceptid, UnitID, newoperator);
			ConnectionPool pool = ConnectionPool.getConnectionPool("demo");
            pool.submit(detailrequest);
            // Blocks the calling thread until the pool delivers the response.
            detailrequest.waitForResponse();
            detailresponse = detailrequest.getResponse();
            if (detailresponse == null) {
            	controller.getAttr().errorList.add("No response from provider");
            	return rez;
            }
            rez=detailresponse.getXmlResponseString();
            String error = detailresponse.getProcessingErrors("fatal");
            if (error != null) {
            	controller.getAttr().errorList.add("Error from provider: "+error);
            }
            
		} catch (ConnectionException e) {
			
			e.printStackTrace();
		}
		return rez;
	}

	public String getUnitID() {
		return UnitID;
	}

	public void setUnitID(String unitID) {
		UnitID = unitID;
	}
}
