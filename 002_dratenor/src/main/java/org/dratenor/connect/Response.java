package org.dratenor.connect;

import java.util.ArrayList;

import org.dratenor.util.XmlDocument;

/**
  * A Response object is used to access information from a remote repository
  * that has responded to a query.
  */
public interface Response {


    /** Severity inicating unrecoverable error. */
    public static final String SEVERITY_FATAL = "fatal";
    /** Severity inicating recoverable error. */
    public static final String SEVERITY_ERROR = "error";


    /**
     * The Request with which the Response instance is associated.
     * @return the corresponding request
     * @throws ConnectionException on unexpected exception condition
     */
    public Request getRequest() throws ConnectionException;

    /**
     * Return the response as an XML string.
     *
     * @return XML response string
     * @throws ConnectionException cannot return response string
     */
    public String getXmlResponseString() throws ConnectionException;

    /**
     * Return the response as an XML Document
     *
     * @return XML response document
     * @throws ConnectionException cannot return response document
     */
    public XmlDocument getXmlResponseDocument() throws ConnectionException;

    /**
     * Return an ArrayList of the records in the response.
     *
     * <p> The SODetailRecord interface declares accessors for information that
     * is normally returned by a typical protocol handler.  For certain protocols,
     * the underlying Record may contain additional, protocol-specific
     * information.  This method returns the list of records included in the response
     * so callers can access protocol-specific extensions and so relationships between
     * records in a response can be used when processing the responses.
     *
     * @return ArrayList of records
     * @throws ConnectionException cannot return response string
     */
    public ArrayList getRecords () throws ConnectionException;

    /**
     * Get a response value obtained by traversing path.
     *
     * <p> The path parameter should specify a path relative to the root of the response.
     *
     * @param path path specifying the nodes to retrieve
     * @return  response returned by all requests or null if none
     * @throws ConnectionException problem accessing response
     */
    public String get (String path) throws ConnectionException;

    /**
     * Return a concatenated string consisting of the ProcessingError messages
     * in the response to the indicated request.
     *
     * Repositories generate ProcessingError messages when they encounter a problem
     * processing a query (e.g. invalid concept specification, invalid operator relationship,
     * unknown resource).
     *
     * @param severity severity used to select the ProcessingErrors to be returned
     * @return concatenated string or null if no ProcessingErrors encountered
     * @throws ConnectionException problem accessing response
     */
    public String getProcessingErrors (String severity) throws ConnectionException;

}
