/*
 * Validates an XML string against XML Schema with a namespace-aware, validating SAX parser that
 * has external entities turned off, using itself as the handler. Recoverable errors reported
 * through error and exceptions caught around the parse are both appended to sb, one per line.
 * getMessage then returns the collected text, or a fixed success sentence when nothing was
 * recorded.
 */
package myextra.test;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class Validator extends DefaultHandler {
   /**
    * Nothing clears this buffer, so a Validator used for several documents reports the messages of
    * all of them.
    */
   private StringBuffer sb;

   private Logger logger;

   public Validator(Logger logger) {
      sb = new StringBuffer();
      this.logger = logger;
   }

   public void validate(String docStr) {
      logger.info("Validating ... ");
      try {
         SAXParserFactory parserf = SAXParserFactory.newInstance();
         parserf.setNamespaceAware(true);
         parserf.setValidating(true);
         // require XML Schema
         parserf.setFeature("http://xml.org/sax/features/validation", true);
         parserf.setFeature("http://apache.org/xml/features/validation/schema", true);
         parserf.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
         // keep external entities out of the validated document
         parserf.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parserf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

         InputSource input = new InputSource(new StringReader(docStr));
         SAXParser parser = parserf.newSAXParser();
         // Recoverable validity errors reach error below and parsing goes on; a fatal error is
         // thrown by the inherited fatalError and lands in the catch.
         parser.parse(input, this);
         logger.info(sb.toString());
      } catch (Exception e) {
         logger.fatal(e.getMessage());
         // If the exception has no message, concatenation appends the text null followed by CRLF.
         setfatalErrorMessage(e.getMessage());
      }
   }

   public void setfatalErrorMessage(String m) {
      sb.append(m + "\r\n");
   }

   public void setValidationMessage(String me) {
      sb.append(me + "\r\n");
   }

   @Override
   public void error(SAXParseException e) {
      setValidationMessage(e.getMessage());
   }

   public String getMessage() {
      // Warnings are never recorded, because warning is not overridden, so a document with only
      // warnings still reads as valid.
      if (sb.toString().length() > 0) {
         return sb.toString();
      } else {
         return "The XML file is valid!";
      }
   }

}
