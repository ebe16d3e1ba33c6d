/*
 * Holds an image URL and its comment, both set once by the constructor and read through getters.
 */
package org.dratenor.connect;

public class ImageDetails
{
  private String url     = null;
  private String comment = null;
  
  public ImageDetails(String url, String comment)
  {
    this.url      = url;
    this.comment  = comment;
  }
  
  public String getURL()
  {
    return this.url;
  }
  
  public String getComment()
  {
    return this.comment;
  }

}
