package org.dratenor.registry;

import org.dratenor.GBIFException;

/**
 * Class to handle GBIF Registry exceptions.
 */
public class RegistryException extends GBIFException {

	public RegistryException() {
		super();
	}

	/**
	 * Registry uses this to wrap every failure, with the cause's text in the message.
	 */
	public RegistryException(String string) {
		super(string);
	}

}
