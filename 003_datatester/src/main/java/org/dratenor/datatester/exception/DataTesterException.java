package org.dratenor.datatester.exception;

/**
 * Superclass for exceptions thrown by the Data Tester.
 *
 */
public class DataTesterException extends Exception {

	/**
	 * Extends Exception, so every subclass is checked and must be declared or caught.
	 */
	public DataTesterException(String msg) {
		super(msg);
	}
	
	public DataTesterException(String msg, Exception exception) {
		super(msg, exception);
	}
	
	/**
	 * With no message, the cause's toString() becomes this exception's message.
	 */
	public DataTesterException(Exception exception) {
		super(exception);
	}


}
