/*
 * Represents one distinct value from a BioCASe scan answer, read as the text of its value node; no
 * per-value count is taken from the node, so getCount gives -1.
 */
package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseFragment;
import org.dratenor.connect.SOInventoryRecord;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

public class BioCASeSOInventoryRecord extends ResponseFragment
  implements SOInventoryRecord {

  // define our logger

  static Logger logger = Logger.getLogger(BioCASeSOInventoryRecord.class);

  // declare class variables

  private Node valueNode = null;
  private String field = null;

  // constructors

  public BioCASeSOInventoryRecord (Request request, Node node) {
    super(request, node);
  }

  // getter methods

  public String getValue () {
    return XmlDocument.getText(getNode());
  }

  public int getCount () {
    return -1;
  }
}
