/*
 * Checks that a string concept's whole value matches a configured regular expression and tags
 * mismatches at a configurable level. doInitialize validates the concept type and builds the
 * mismatch tag from tagLevel, so the tag exists only after initialization; doTest then checks each
 * record.
 */
package org.dratenor.datatester.tests;

import java.text.MessageFormat;
import java.util.Locale;

import org.dratenor.datatester.AbstractRecordTest;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;

public class RegularExpressionTest extends AbstractRecordTest {

	private Concept concept;
	//regular expression that must compose the accepted value
	private String regexp;
	public final static String MISMATCH_TAG_ID = "mismatch";
	private Tag mismatchTag;

	public RegularExpressionTest() {
		ParameterMetadata conceptParameter = new ParameterMetadata(this,"concept");
		this.declareParameter(conceptParameter);

		ParameterMetadata regexpParameter = new ParameterMetadata(this,"regexp");
		this.declareParameter(regexpParameter);

		ParameterMetadata tagLevelParameter = new ParameterMetadata(this,"tagLevel", "error");
		this.declareParameter(tagLevelParameter);
	}



	/**
	 * Fills the first and second placeholders with the concept name and the pattern, so
	 * doInitialize must already have run.
	 */
	public String getDescription() {
		String rawDescription = super.getDescription();
		Locale locale = this.getResourceBundle().getLocale();
		Object [] messageArguments = {concept.getName(), regexp};
		MessageFormat formatter = new MessageFormat("");
		formatter.setLocale(locale);
		formatter.applyPattern(rawDescription);
		return formatter.format(messageArguments);

	}

	protected void doInitialize() throws DataTesterException {

		String conceptId = this.getParameterValue("concept");
		concept = knownConcepts.getConcept(conceptId);

		if (concept.getDataType() != DataType.STRING) {
			String msg =
				"Test can only run with String concepts! Concept parameter '" + conceptId + "' has incompatible " +
				"data type.";
			throw new TestInitializationException(msg);
		}

		declareMandatoryConcept(concept);

		regexp = this.getParameterValue("regexp");

		// Accepts 'error' (the default) or 'warn' in any case. The tag is declared here rather
		// than in the constructor because its level depends on this value.
		String tagLevelValue = this.getParameterValue("tagLevel");
		if (tagLevelValue.compareToIgnoreCase("error") == 0) {
			mismatchTag = new Tag(this, MISMATCH_TAG_ID, 1, Tag.Level.ERROR);
		} else if(tagLevelValue.compareToIgnoreCase("warn") == 0){
			mismatchTag = new Tag(this, MISMATCH_TAG_ID, 1, Tag.Level.WARN);
		} else {
			String msg =
				"Unknown value for 'tagLevel' parameter: " + tagLevelValue +
				" (accepted values are 'error' or 'warn').";
			throw new TestInitializationException(msg);
		}
		this.declareTag(mismatchTag);
	}

	protected boolean doTest(GenericRecord genericRecord) throws DataTesterException {

		boolean ret = true;

		String value = genericRecord.getStringValue(concept);

		// Null or empty values pass unmatched, so a pattern that rejects empty strings never flags
		// them.
		if(value == null || value.length() == 0){
			return ret;
		}

		// String.matches compiles the pattern on each call and requires the entire value to match,
		// so 'abc' fails against 'b'. An invalid pattern throws PatternSyntaxException here, not
		// during initialization.
		if (!value.matches(regexp)) {
			//Tell user that there was a problem

			result.assignTag(this,
	                         new Target(genericRecord, concept),
	                         mismatchTag);

			ret = false;
		}

		return ret;
	}

	public String getVersion() {
		final String cvsRevision = "$Revision: 1.9 $";
		return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
	}
}
