package org.dratenor.datatester.exception;

/**
 * Exception to be thrown when there is some error in test configuration.
 *
 */
public class TestConfigurationException extends DataTesterException {

	/**
	 * Message only; configuration errors carry no chained cause.
	 */
	public TestConfigurationException(String msg) {
		super(msg);
	}

}
