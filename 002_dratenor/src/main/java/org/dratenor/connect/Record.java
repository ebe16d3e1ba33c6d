package org.dratenor.connect;

import org.w3c.dom.Node;

/**
 * An interface to identify or tag Record implementations and also to provide access to information
 * about the Record and its elements. 
 */
public interface Record 
{
  /**
   * Return the Request instance that sourced this Record as a convenience to enable the recipient
   * to obtain additional information about the source etc.
   * @return -- the Request instance that sourced this Record 
   */
  public Request getRequest()
  throws ConnectionException;
  
  /**
   * Return the Node instance wrapping the query-language specific (e.g., DOM) form of the Record.
   * @return -- the Node instance wrapping this Record
   */
  public Node getNode()
  throws ConnectionException;

  /**
   * Return a String representation of the match Record, for the concept with the given path.
   * Note in the case that the given path matches more than one Field within the Record, the
   * String of the first is returned; ideally, get() methods would be implemented in ways that
   * enables a list of Strings (of any given field element) to be returned, and a Record argument
   * to also be useable to specify a copy of the Record (or Record subset) from which to work.
   *  
   * @param path -- the database-ish path to the Field (or the Record?) (e.g., Record.0.Item.0.Event) 
   * @return -- a String representation of the given field from this Record
   */
  public String get(String path)
  throws ConnectionException;

}
