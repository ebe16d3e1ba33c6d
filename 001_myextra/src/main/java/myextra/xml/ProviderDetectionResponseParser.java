/*
 * SAX handler that logs when a server_type element starts and sends parser warnings, errors and
 * fatal errors to the logger at matching levels instead of throwing. Character data from the whole
 * document is appended to textBuffer.
 */
package myextra.xml;

import java.io.CharArrayWriter;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ProviderDetectionResponseParser extends DefaultHandler {
   private Logger logger;

   private CharArrayWriter textBuffer;

   public ProviderDetectionResponseParser(Logger _logger) {
      logger = _logger;
      textBuffer = new CharArrayWriter();
   }

   @Override
   public void startElement(String namespaceURI, String localname, String qname, Attributes attributes) throws SAXException {

      // Only the local name is compared, so a server_type element in any namespace matches; a
      // parser that is not namespace aware may pass an empty local name.
      if (localname.equals("server_type")) {
         logger.info("got the server type");
      }
   }
   @Override
   public void characters(char buffer[], int start, int length) {
      // Nothing resets the buffer, so text from every element accumulates in document order.
      textBuffer.write(buffer, start, length);
   }
   @Override
   public void warning(SAXParseException ex) throws SAXException {
      logger.warn("Warning", ex);
   }

   @Override
   public void error(SAXParseException ex) throws SAXException {
      // Recoverable errors such as validity errors are logged, and the handler lets parsing go on.
      logger.error("Error", ex);
   }

   @Override
   public void fatalError(SAXParseException ex) throws SAXException {
      // Unlike the inherited fatalError, which throws the exception, this only logs it.
      logger.fatal("Fatal Error", ex);
   }
}
