package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when there is some error in a RecordSet
 *
 */
public class RecordSetException extends DataTesterException {

	/**
	 * Message only; an underlying cause cannot be attached here.
	 */
	public RecordSetException(String msg) {
		super(msg);
	}

}
