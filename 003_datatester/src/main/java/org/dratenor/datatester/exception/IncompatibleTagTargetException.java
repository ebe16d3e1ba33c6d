package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when a Tag references an incompatible target.
 *
 */
public class IncompatibleTagTargetException extends DataTesterException {

	/**
	 * Message only; no cause can be chained to this exception.
	 */
	public IncompatibleTagTargetException(String msg) {
		super(msg);
	}

}
