package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when a list of concepts can't be loaded.
 *
 */
public class UnableToLoadConceptsException extends DataTesterException {

	/**
	 * Message only; the cause of a loading failure is not chained.
	 */
	public UnableToLoadConceptsException(String msg) {
		super(msg);
	}

}
