package org.dratenor.connect;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.util.StringTool;

/**
  * A request that consists of a sequence of Requests.  A single request submitted within a
  * RequestPool would normally complete without blocking the execution of requests in other
  * pools.
  */
public class RequestPool extends RequestBase {
	static Logger logger = Logger.getLogger (RequestPool.class);  // logging category

	private ArrayList requests = null;    // sequence of requests to be processed within the pool

	Request           request  = null;
	/**
	 * Position of the next request to hand out. getNextRequest increments it, so after
	 * construction it is already 1 for a non-empty list.
	 */
	int               index    = 0;

	private RequestPool (RequestFactory requestFactory) {
		super (requestFactory);
	}

	private RequestPool (RequestFactory requestFactory, int priority, String url, int timeout, int verbosity) {
		super (requestFactory, priority, url, timeout, verbosity);
	}

	/**
	  * Construct a RequestPool including the Request instances contained in
	  * the requests ArrayList.
	  */
	public RequestPool (RequestFactory requestFactory, ArrayList requests) {
		super (requestFactory);
		this.requests = requests;
		// Primes the first request so getPriority has one to consult. An empty list leaves request
		// null, and the first submit then only marks the pool complete.
		this.request = getNextRequest (this.requests);
	}

	private Request getNextRequest (ArrayList requests) {
		Request request = null;
		if (requests.size () > index) {
			request = (Request) requests.get (index++);		
		}
		return request;
	}

	/**
	  * Return processing priority (inherited from underlying requests).
	  */
	public int getPriority () {
		// Priority comes from the current request; an empty or finished pool reports 1.
		int priority = 1;
		if (request != null) {
			priority = request.getPriority ();
		}
		return priority;
	}

	/**
	  * Submit requests within the pool.
	  */
    public void submit (Connection connection) throws ConnectionException {
		try {
			// Submit the current request and advance to the next one.

			if (request != null) {
				// Only one request runs per call, so a long pool never holds a connection for its
				// whole sequence.
				request.submit (connection);
				request  = getNextRequest (requests);
			}

			// If there are more requests, queue self so I will get called later
			// when other connections get serviced.  Otherwise, mark the rquest
			// complete.

			if (request != null) {
				// Requeues this pool behind other work instead of looping, which lets other pools'
				// requests run in between.
				connection.getConnectionPool().submit (this);
			} else {
				setComplete (true);
			}

		} catch (Exception exception) {
			String errorMessage = "RequestPool caught exception " + exception;

			// Set the error on the current request and on all
			// requests that were not processed.
			
			if (request != null) {
				request.setErrorString (errorMessage);
				// Drains the rest of the list so every unprocessed request carries the error.
				// Index ends past the last entry, so a later submit just marks the pool complete.
				while ((request = getNextRequest (requests)) != null) {
					request.setErrorString (errorMessage);
				}
			}

			throw new ConnectionException (errorMessage);
		}
    }

	/**
	  * Return identifying information for the RequestPool.
	  */
	public String toString () {
		String nl = StringTool.NEWLINE;
		String s  = "RequestPool (size: " + requests.size () + ", index: " + index + ")" + nl;

		for (int ii=0; ii<requests.size (); ii++) {
			s = s + "      " + requests.get (ii) + nl;
		}

		return s;
	}

}
