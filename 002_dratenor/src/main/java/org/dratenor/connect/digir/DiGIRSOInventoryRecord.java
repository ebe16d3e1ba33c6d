package org.dratenor.connect.digir;

import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseFragment;
import org.dratenor.connect.SOInventoryRecord;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
 * One value of a DiGIR inventory: the first element of the record, with its count attribute.
 */
public class DiGIRSOInventoryRecord extends ResponseFragment implements SOInventoryRecord {

    public DiGIRSOInventoryRecord(Request request, Node node) {
        super(request, node);
    }

    public String getValue() {
        return XmlDocument.getText(XmlDocument.getFirstChildElement(getNode()));
    }

    public int getCount() {
        String count = XmlDocument.getAttribute(XmlDocument.getFirstChildElement(getNode()), "count");
        return count == null ? COUNT_MISSING : Integer.parseInt(count.trim());
    }
}
