package org.dratenor.tools;

import java.util.Date;

import org.apache.log4j.Logger;
import org.dratenor.session.LinguisticBundle;

/**
 * The base ConceptHandler is not particularly useful but it allows all other
 * concept handler classes to inherit a few consistent properties.
 */
public class ConceptHandler {

	static Logger logger = Logger.getLogger(ConceptHandler.class);
	
	protected int concept = 0;
	protected boolean indexed = false;
	
	/**
	 * Hidden so that every handler must be built with a concept id and an indexed flag.
	 */
	@SuppressWarnings("unused")
	private ConceptHandler() {
	}
	
	/**
	 * @param concept
	 * @param indexed
	 */
	public ConceptHandler(int concept, boolean indexed) {
		this.concept = concept;
		this.indexed = indexed;
	}
	
	public int getConcept() {
		return concept;
	}
	
	public boolean isIndexed() {
		return indexed;
	}
	
	/**
	 * @param adaptor
	 * @param bundle
	 * @return
	 */
	public String getValue(BioRecordDownloadAdaptor adaptor, LinguisticBundle bundle) {
		// The base handler knows no concept; subclasses override this, and a concept left
		// unhandled yields null.
		return null;
	}
	
	/**
	 * @param bundle
	 * @param date
	 * @return
	 */
	public String format(LinguisticBundle bundle, Date date) {
		// A null date or a failure inside the bundle's formatting both give null.
		String result = null;
		if (date != null) {
			try {
				result = bundle.format(date);
			}
			catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * @param bundle
	 * @param value
	 * @return
	 */
	public String format(LinguisticBundle bundle, Float value) {
		String result = null;
		if (value != null) {
			try {
				result = bundle.format(value);
			}
			catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * @param bundle
	 * @param value
	 * @return
	 */
	public String format(LinguisticBundle bundle, Integer value) {
		// Unlike the Date and Float versions, this ignores the bundle and uses plain toString,
		// e.g. 1234 gives "1234".
		String result = null;
		if (value != null) {
			result = value.toString();
		}
		return result;
	}
	
	/**
	 * Trims the value; an empty result becomes null.
	 * @param bundle
	 * @param value
	 * @return
	 */
	public String format(LinguisticBundle bundle, String value) {
		// e.g. "  abc " gives "abc", and "   " gives null.
		if (value != null) {
			value = value.trim();
			if (value.length() == 0) {
				value = null;
			}
		}
		return value;
	}
}
