package org.dratenor.datatester.exception;

/**
 * Exception to be thrown any time that there is an error processing information.
 * 
 */
public class TestProcessingException extends DataTesterException {

	public TestProcessingException(String msg) {
		super(msg);
	}
	
	/**
	 * Chains the underlying exception as the cause of this one.
	 */
	public TestProcessingException(String msg, Exception exception) {
		super(msg, exception);
	}

	public TestProcessingException(Exception exception) {
		super(exception);
	}

}
