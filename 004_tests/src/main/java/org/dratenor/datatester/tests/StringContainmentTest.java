/*
 * Checks each record for whether the string of one concept contains, or does not contain, the
 * string of another, and tags records that break the chosen relation. The constructor declares the
 * parameter names, and doInitialize resolves their values into the two concepts, the relation flag
 * and the tag. doTest then checks one record at a time using that state. getDescription and
 * getMessage format resource texts with the concept names, so they need doInitialize to have run
 * first; getMessage also caches its result after the first call.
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

/*
 * Simple test to verify that the text of a first concept contains (or does not
 * contain) the text of a second concept. Both data types must be String.
 * 
 */

public class StringContainmentTest extends AbstractRecordTest {

	private Concept firstConcept;
	private Concept secondConcept;
	private String relation;
	private boolean mustContain;

	public static final String BROKEN_RELATION_TAG_ID = "brokenRelation";
	private Tag brokenRelationTag;
	private String message;

	/**
	 * Only the parameter names are declared here; their values are read later, in doInitialize.
	 */
	public StringContainmentTest() {
		ParameterMetadata parameter = null;
		parameter = new ParameterMetadata(this, "firstConcept");
		this.declareParameter(parameter);
		parameter = new ParameterMetadata(this, "secondConcept");
		this.declareParameter(parameter);
		parameter = new ParameterMetadata(this, "relation");
		this.declareParameter(parameter);
		parameter = new ParameterMetadata(this, "tagLevel", "error");
		this.declareParameter(parameter);
	}

	public String getDescription() {
		String rawDescription = super.getDescription();
		Locale locale = this.getResourceBundle().getLocale();
		// The relation is inserted as localized text looked up under "text.contains" or
		// "text.doesNotContain", using the canonical spelling that doInitialize stored.
		Object[] messageArguments = { firstConcept.getName(), this
				.getString("text." + relation), secondConcept.getName() };
		MessageFormat formatter = new MessageFormat("");
		formatter.setLocale(locale);
		formatter.applyPattern(rawDescription);
		return formatter.format(messageArguments);
	}

	protected void doInitialize() throws DataTesterException {
		String firstConceptId = this.getParameterValue("firstConcept");
		this.firstConcept = this.knownConcepts.getConcept(firstConceptId);
		// Concepts are resolved and type-checked one at a time, so a bad firstConcept fails before
		// secondConcept is even looked up.
		if (this.firstConcept.getDataType() != DataType.STRING) {
			String msg = "Test can only run with String concepts! firstConcept "
					+ "parameter '" + firstConceptId + "' has incompatible data type.";
			throw new TestInitializationException(msg);
		}
		this.declareMandatoryConcept(this.firstConcept);
		String secondConceptId = this.getParameterValue("secondConcept");
		this.secondConcept = this.knownConcepts.getConcept(secondConceptId);
		if (this.secondConcept.getDataType() != DataType.STRING) {
			String msg = "Test can only run with String concepts! secondConcept "
					+ "parameter '" + secondConceptId + "' has incompatible data type.";
			throw new TestInitializationException(msg);
		}
		this.declareMandatoryConcept(this.secondConcept);
		String relationValue = this.getParameterValue("relation");
		// Matching ignores case, so "CONTAINS" is accepted, but relation is stored in its
		// canonical spelling because it later becomes part of a resource key.
		if (relationValue.compareToIgnoreCase("contains") == 0) {
			this.mustContain = true;
			this.relation = "contains";
		} else if (relationValue.compareToIgnoreCase("doesNotContain") == 0) {
			this.mustContain = false;
			this.relation = "doesNotContain";
		} else {
			String msg = "Unknown value for 'relation' parameter: " + relationValue
					+ " (accepted values are 'contains' " + "or 'doesNotContain').";
			throw new TestInitializationException(msg);
		}
		String tagLevelValue = this.getParameterValue("tagLevel");
		// The tag is built here rather than in the constructor because its level depends on this
		// parameter; only "error" or "warn", in any letter case, are accepted.
		if (tagLevelValue.compareToIgnoreCase("error") == 0) {
			this.brokenRelationTag = new Tag(this, BROKEN_RELATION_TAG_ID, 2,
					Tag.Level.ERROR);
		} else if (tagLevelValue.compareToIgnoreCase("warn") == 0) {
			this.brokenRelationTag = new Tag(this, BROKEN_RELATION_TAG_ID, 2,
					Tag.Level.WARN);
		} else {
			String msg = "Unknown value for 'tagLevel' parameter: " + tagLevelValue
					+ " (accepted values are " + "'error' or 'warn').";
			throw new TestInitializationException(msg);
		}
		this.declareTag(this.brokenRelationTag);
	}

	protected boolean doTest(GenericRecord genericRecord)
			throws DataTesterException {
		boolean ret = true;
		String firstString = genericRecord.getStringValue(this.firstConcept);
		String secondString = genericRecord.getStringValue(this.secondConcept);
		// null or empty values are treated as "ok"
		if (firstString == null || firstString.length() == 0)
			return ret;
		// An empty second string would be found in every first string, since indexOf("") returns
		// 0, so skipping it also keeps doesNotContain from flagging every record.
		if (secondString == null || secondString.length() == 0)
			return ret;
		if (this.mustContain) {
			// indexOf is case-sensitive: with first "Main Street" and second "street" the contains
			// relation fails, and the record is tagged with both concepts as its target.
			if (firstString.indexOf(secondString) == -1) {
				this.result.assignTag(this, new Target(genericRecord, new Concept[] {
						this.firstConcept, this.secondConcept }), this.brokenRelationTag,
						this.getMessage());
				ret = false;
			}
		} else {
			// Example: first "abcdef" and second "cde" give index 2, so under doesNotContain the
			// record is tagged and false is returned.
			if (firstString.indexOf(secondString) >= 0) {
				this.result.assignTag(this, new Target(genericRecord, new Concept[] {
						this.firstConcept, this.secondConcept }), this.brokenRelationTag,
						this.getMessage());
				ret = false;
			}
		}
		return ret;
	}

	public String getMessage() {
		// Built lazily on the first broken record and reused for all later ones, which holds only
		// because mustContain and the concepts stay fixed once doInitialize has run.
		if (this.message == null) {
			// Note: the raw message is with respect to the opposite.
			String message = null;
			// With mustContain true the message reads as first doesNotContain second, describing
			// what the record actually shows.
			String oppositeRelation = (this.mustContain ? "doesNotContain"
					: "contains");
			message = this.getString("text.message");
			Locale locale = this.getResourceBundle().getLocale();
			Object[] messageArguments = { this.firstConcept.getName(),
					this.getString("text." + oppositeRelation),
					this.secondConcept.getName() };
			MessageFormat formatter = new MessageFormat("");
			formatter.setLocale(locale);
			formatter.applyPattern(message);
			this.message = formatter.format(messageArguments);
		}
		return this.message;
	}

	public String getVersion() {
		String cvsRevision = "$Revision: 1.6 $";
		// Slices the text between "$Revision:" and the closing " $": in the 16-character string
		// indices 10 to 13 give " 1.6", which trim turns into "1.6".
		return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
	}
}
