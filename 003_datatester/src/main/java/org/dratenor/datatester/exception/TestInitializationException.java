package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when an Test is unable to properly initialize itself. 
 *
 */
public class TestInitializationException extends DataTesterException {

	public TestInitializationException(String msg) {
		super(msg);
	}

	/**
	 * Wraps a lower-level failure so its stack trace is kept as the cause.
	 */
	public TestInitializationException(String msg, Exception exception) {
		super(msg, exception);
	}

	public TestInitializationException(Exception exception) {
		super(exception);
	}
	
}
