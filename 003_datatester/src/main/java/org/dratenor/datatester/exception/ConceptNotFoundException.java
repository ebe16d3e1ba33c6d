package org.dratenor.datatester.exception;

import org.dratenor.datatester.Concept;

/**
 * Exception to be thrown when a Concept can't be found.
 *
 */
public class ConceptNotFoundException extends DataTesterException {
	private String conceptId;
	
	public ConceptNotFoundException(String msg, Concept concept) {
		super(msg);
		// Only the id is kept, so a null concept throws NullPointerException here.
		this.conceptId = concept.getId();
	}
	
	/**
	 * The id is stored as given; null is not rejected.
	 */
	public ConceptNotFoundException(String msg, String conceptId) {
		super(msg);
		this.conceptId = conceptId;
	}

	/**
	 * @return the conceptId
	 */
	public String getConceptId() {
		return conceptId;
	}

}
