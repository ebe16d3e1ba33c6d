package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when a Tag is unknown
 *
 */
public class UnknownTagException extends DataTesterException {

	/**
	 * Message only; no cause can be attached.
	 */
	public UnknownTagException(String msg) {
		super(msg);
	}

}
