/*
 * Pulls the content section out of a BioCASe or DiGIR protocol response as it is parsed. Elements
 * inside content are rewritten as XML text in docStr with their attribute values and text escaped,
 * while each diagnostic element adds its first two attribute values and its text to diagnostics.
 * The namespace that marks protocol elements is chosen from the protocol name in the constructor.
 */
package myextra.test;

import java.io.CharArrayWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlExtractor extends DefaultHandler {

   /**
    * True between the start and end of a content element in the protocol namespace.
    */
   private boolean incontents;

   /**
    * Text since the last reset; SAX may split one text run over several characters calls, all of
    * which append here.
    */
   private CharArrayWriter textBuffer;

   private String ns;

   private String docStr;
   
   private String diagnostics;

   private Logger logger;

   public XmlExtractor(Logger logger, String protocol) {
      incontents = false;
      ns = "";
      docStr = "";
      diagnostics="";

      this.logger = logger;
      // A null protocol throws here; any other name leaves ns empty, so only elements reported
      // with an empty namespace URI count as protocol elements.
      if (protocol.equalsIgnoreCase("biocase")) {
         ns = "http://www.biocase.org/schemas/protocol/1.3";
      } else if (protocol.equalsIgnoreCase("digir")) {
         ns = "http://digir.net/schema/protocol/2003/1.0";
      }

      textBuffer = new CharArrayWriter();

      logger.log(Level.DEBUG, this.getClass().getName());
   }

   /** Will write startElement, attributes when in contents **/
   @Override
   public void startElement(String namespaceURI, String localname, String qname, Attributes attributes) throws SAXException {
      // Resetting on every start drops text that comes before a child element. For a b x /b /a the
      // output is a, then b, then x /b, then /a, with the a element's own text lost.
      textBuffer.reset();
      if (namespaceURI.equals(ns)) {
         if (localname.equals("diagnostic")) {
        	 // Attributes are taken by position, not by name; getValue returns null past the last
        	 // index, so missing ones are skipped. code=E1 severity=ERROR with text bad gives
        	 // code=E1;severity=ERROR;message=bad|.
        	 if (attributes.getValue(0) != null )  diagnostics+="code="+attributes.getValue(0)+";";
        	 if (attributes.getValue(1) != null )  diagnostics+="severity="+attributes.getValue(1)+";";
         }   
         if (localname.equals("content")) {
            incontents = true;
         }
      }
      // Any element named content, in any namespace, is left out of docStr, while elements of
      // other namespaces inside content are written under their local names.
      if (incontents && !localname.equals("content")) {
         String attr = "";
         for (int i = 0; i < attributes.getLength(); i++) {

            attr += " " + attributes.getQName(i) + "=\"" + replaceInvalidChar(attributes.getValue(i)) + "\"";

         }
         docStr += "<" + localname + attr + ">";
      }

   }

   /** Will write contents and endElement when in contents **/
   @Override
   public void endElement(String namespaceURI, String localname, String qname) throws SAXException {
      if (namespaceURI.equals(ns)) {
    	  if (localname.equals("diagnostic")) {
    		  diagnostics+="message="+textBuffer.toString();
    		  diagnostics+="|";
    	  }
    	  if (localname.equals("content")) incontents = false;
      }
      if (incontents && !localname.equals("content")) {
         docStr += replaceInvalidChar(textBuffer.toString()) + "</" + localname + ">\r\n";
         textBuffer.reset();
      }

   }

   /** Save contents **/
   @Override
   public void characters(char buffer[], int start, int length) {
      textBuffer.write(buffer, start, length);
   }

   protected void report(SAXException exception) {
      System.out.println(exception.getMessage());
   }

   public String getDocStr() {
      return docStr;
   }
 
   protected String getDiagnostics() {
	   if (diagnostics!="") {
			int lastIndex = diagnostics.lastIndexOf("|");
			// Drops the last separator and anything after it, so code=E1;message=bad| becomes
			// code=E1;message=bad.
			return diagnostics.substring(0, lastIndex);
	   }
	   else return "diag-test";
   }

   private String replaceInvalidChar(String givenString) {
      // & is escaped first so the entities added below are not escaped again: a<b&c becomes
      // a&lt;b&amp;c.
      givenString = givenString.replaceAll("&", "&amp;");
      givenString = givenString.replaceAll(">", "&gt;");
      givenString = givenString.replaceAll("<", "&lt;");
      // Both quote kinds are escaped so a value fits inside the double quotes that startElement
      // writes around it.
      givenString = givenString.replaceAll("'", "&apos;");
      givenString = givenString.replaceAll("\"", "&quot;");
      return givenString;
   }

}
