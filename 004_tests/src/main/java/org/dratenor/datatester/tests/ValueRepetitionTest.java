/*
 * Counts how many distinct combinations of values the configured concepts take over a whole record
 * set, and tags the set once when that count exceeds a limit. doInitialize turns the
 * comma-separated concept list and the limit into fields. doTest sorts the set by all concepts and
 * walks it once, comparing each record's values with the previous record's and counting the
 * changes. The tag is declared in the constructor with a fixed level, while getDescription needs
 * the concepts from doInitialize.
 */
package org.dratenor.datatester.tests;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.dratenor.datatester.AbstractRecordSetTest;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.GenericRecordSet;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;

/*
 * Simple test to verify that the given concepts do not take more than a
 * maximum number of distinct value combinations across the record set.
 */

public class ValueRepetitionTest extends AbstractRecordSetTest {

	/**
	 * The order follows the parameter list; it sets both the sort keys and the order of the values
	 * compared for each record.
	 */
	private Concept[] concepts;
	private int maxDistinctValues;
	public static final String MAX_DISTINCT_VALUES_EXCEEDED_TAG_ID = "maxDistinctValuesExceeded";
	private Tag maxDistinctValuesExceededTag;

	public ValueRepetitionTest() {
		ParameterMetadata parameter = null;
		parameter = new ParameterMetadata(this, "concepts");
		this.declareParameter(parameter);
		parameter = new ParameterMetadata(this, "maxDistinctValues");
		this.declareParameter(parameter);
		this.maxDistinctValuesExceededTag = new Tag(this, MAX_DISTINCT_VALUES_EXCEEDED_TAG_ID,
				3, Tag.Level.WARN);
		this.declareTag(this.maxDistinctValuesExceededTag);
	}

	public String getDescription() {
		String rawDescription = super.getDescription();
		// Joins the names with ", ", so concepts a, b and c give "a, b, c"; reading concepts[0]
		// means this must run after doInitialize.
		String conceptsName = "" + this.concepts[0].getName();
		if (this.concepts.length > 1) {
			for (int i = 1; i < this.concepts.length; i++)
				conceptsName += ", " + this.concepts[i].getName();
		}
		Locale locale = this.getResourceBundle().getLocale();
		Object[] messageArguments = { conceptsName, new Integer(this.maxDistinctValues) };
		MessageFormat formatter = new MessageFormat("");
		formatter.setLocale(locale);
		formatter.applyPattern(rawDescription);
		return formatter.format(messageArguments);
	}

	// this test needs at least two records
	public int minNumberOfRecords() {
		return 2;
	}

	protected void doInitialize() throws DataTesterException {
		String conceptsParameter = this.getParameterValue("concepts");
		// Whitespace around each id is trimmed, so "city, zip" resolves to "city" and "zip".
		String[] conceptsId = conceptsParameter.split(",");
		this.concepts = new Concept[conceptsId.length];
		for (int i = 0; i < conceptsId.length; i++) {
			this.concepts[i] = this.knownConcepts.getConcept(conceptsId[i].trim());
			this.declareMandatoryConcept(this.concepts[i]);
		}
		// Integer.valueOf throws NumberFormatException for a non-numeric value, which is not a
		// DataTesterException.
		Integer maxDistinctValues = Integer.valueOf(this
				.getParameterValue("maxDistinctValues"));
		this.maxDistinctValues = maxDistinctValues.intValue();
	}

	protected void doTest(GenericRecordSet genericRecordSet)
			throws DataTesterException {
		// LinkedHashMap keeps insertion order, so the sort uses the concepts in their configured
		// order, all ascending.
		LinkedHashMap sortByConcepts = new LinkedHashMap();
		Boolean ascending = new Boolean(true);
		for (int i = 0; i < this.concepts.length; i++) {
			sortByConcepts.put(this.concepts[i], ascending);
		}
		genericRecordSet.sortBy(sortByConcepts);
		GenericRecord genericRecord = genericRecordSet.nextRecord();
		// initialize the previous values with placeholder objects that cannot
		// equal any actual value, so the first record counts as distinct
		List previousValues = new ArrayList();
		for (int i = 0; i < this.concepts.length; i++)
			previousValues.add(new Object());
		// this will store current values
		List currentValues = new ArrayList();
		// records are sorted, so each change between consecutive records is a
		// new distinct combination
		int numDistincts = 0;
		while (genericRecord != null) {
			currentValues.clear();
			for (int i = 0; i < this.concepts.length; i++)
				currentValues.add(genericRecord.getObjectValue(this.concepts[i]));
			// List.equals compares the lists element by element and handles null, so a record with
			// a null value still compares correctly with the previous one.
			if (!currentValues.equals(previousValues))
				numDistincts++;
			// Collections.copy overwrites previousValues in place. This works because both lists
			// hold exactly concepts.length elements, and copying rather than assigning leaves
			// currentValues free to be cleared on the next pass.
			Collections.copy(previousValues, currentValues);
			genericRecord = genericRecordSet.nextRecord();
		}
		// Example: sorted values A, A, B, C, C change at A, B and C, so numDistincts is 3; with a
		// limit of 2 the whole set is tagged with the count 3. An empty set counts 0.
		if (numDistincts > this.maxDistinctValues) {
			this.result.assignTag(this, new Target(genericRecordSet),
					this.maxDistinctValuesExceededTag, new Integer(numDistincts));
		}
	}

	public String getVersion() {
		// The same slicing as in getVersion of StringContainmentTest: indices 10 to 13 give "
		// 1.6", which is trimmed to "1.6".
		String cvsRevision = "$Revision: 1.6 $";
		return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
	}
}
