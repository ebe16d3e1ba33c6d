/*
 * Checked exception for session errors, with or without a message.
 */
package org.dratenor.session;

import org.dratenor.GBIFException;

/**
    Exception for session-related errors.
**/
public class SessionException extends GBIFException {
    public SessionException() {}
        
    public SessionException(String s) {
    	super(s);
    }

}
