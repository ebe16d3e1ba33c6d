/*
 * One serializable finding row: the concept, its value, the unit id, the error text and the error
 * level, all strings that start as empty rather than null.
 */
package myextra;

import java.io.Serializable;

public class DRow implements Serializable {
	private static final long serialVersionUID = 1L;

	private String concept="";
	private String conceptvalue="";
	
	private String unitID="";
	
	public void setConcept(String concept) {
		this.concept = concept;
	}
	public void setConceptvalue(String conceptvalue) {
		this.conceptvalue = conceptvalue;
	}
	public void setErrorlevel(String errorlevel) {
		this.errorlevel = errorlevel;
	}
	public String getConcept() {
		return concept;
	}
	public String getConceptvalue() {
		return conceptvalue;
	}
	public String getUnitID() {
		return unitID;
	}
	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	private String error="";
	
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Declared after its setter; where a Java field is declared does not affect when its setter
	 * can use it.
	 */
	private String errorlevel="";
	
	public String getErrorlevel() {
		return errorlevel;
	}

}
