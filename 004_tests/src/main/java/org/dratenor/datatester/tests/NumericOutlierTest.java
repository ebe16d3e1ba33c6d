/*
 * Flags numeric outliers in one double-valued concept across a whole record set. doInitialize
 * resolves the concept and two yes/no switches. doTest sorts the set several times: it first
 * computes mean, sample standard deviation, range and a threshold t over distinct values, then
 * scores each value by its gap to a neighbour times its distance from the mean. A score above t
 * flags that value and every value farther out on the same side. Scores are summed outward, and
 * the set and its records receive the statistic, outlier, outlierness and acceptable-bound tags.
 */
package org.dratenor.datatester.tests;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.dratenor.datatester.AbstractRecordSetTest;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.GenericRecordSet;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;

/**
 * Performs a numeric outliers test.
 */
public class NumericOutlierTest extends AbstractRecordSetTest {

	private Concept concept;			//concept to be checked for outliers
	private boolean ignoreZero = false; //ignore zero values from analysis
	private boolean tagAllRecordsForOutlierness = false;
									  //if true, tag all records with 'outlierness' tag, not only
									  //outliers

	public final static String OUTLIER_TAG_ID = "outlier";
	private Tag outlierTag;

	public final static String OUTLIERNESS_TAG_ID = "outlierness";
	private Tag outliernessTag;

	public final static String MINIMUMACCEPTABLEVALUE_TAG_ID =
		                   "minimumAcceptableValue";
	private Tag minimumAcceptableValueTag;
	public final static String MAXIMUMACCEPTABLEVALUE_TAG_ID =
		                   "maximumAcceptableValue";
	private Tag maximumAcceptableValueTag;

	/**
	 * Debug tags keyed by id, so doTest can fetch each statistic tag by name; each is also
	 * declared like the other tags.
	 */
	private Map debugTags = new HashMap();

	public NumericOutlierTest() {

		ParameterMetadata conceptParameter =
			new ParameterMetadata(this, "concept");
		declareParameter(conceptParameter);

		ParameterMetadata ignoreZeroParameter =
			new ParameterMetadata(this, "ignoreZero", "no");
		declareParameter(ignoreZeroParameter);

		ParameterMetadata tagAllRecordsForOutliernessParameter =
			new ParameterMetadata(this, "tagAllRecordsForOutlierness", "no");
		declareParameter(tagAllRecordsForOutliernessParameter);

		outlierTag =
			new Tag(this, OUTLIER_TAG_ID, 1, Tag.Level.WARN);
		declareTag(outlierTag);

		outliernessTag =
			new Tag(this, OUTLIERNESS_TAG_ID, 1, Tag.Level.INFO);
		declareTag(outliernessTag);

		minimumAcceptableValueTag =
			new Tag(this, MINIMUMACCEPTABLEVALUE_TAG_ID, 3, Tag.Level.INFO);
		declareTag(minimumAcceptableValueTag);

		maximumAcceptableValueTag =
			new Tag(this, MAXIMUMACCEPTABLEVALUE_TAG_ID, 3, Tag.Level.INFO);
		declareTag(maximumAcceptableValueTag);

		// These five debug tags carry the statistics from doTest and are attached to the whole
		// record set, not to single records.
		String meanTagId = "mean";
		Tag meanTag = new Tag(this, meanTagId, 3, Tag.Level.DEBUG);
		debugTags.put(meanTagId, meanTag);
		declareTag(meanTag);

		String stddevTagId = "stddev";
		Tag stddevTag = new Tag(this, stddevTagId, 3, Tag.Level.DEBUG);
		debugTags.put(stddevTagId, stddevTag);
		declareTag(stddevTag);

		String rangeTagId = "range";
		Tag rangeTag = new Tag(this, rangeTagId, 3, Tag.Level.DEBUG);
		debugTags.put(rangeTagId, rangeTag);
		declareTag(rangeTag);

		String tTagId = "t";
		Tag tTag = new Tag(this, tTagId, 3, Tag.Level.DEBUG);
		debugTags.put(tTagId, tTag);
		declareTag(tTag);

		String sizeTagId = "size";
		Tag sizeTag = new Tag(this, sizeTagId, 3, Tag.Level.DEBUG);
		debugTags.put(sizeTagId, sizeTag);
		declareTag(sizeTag);
	}

	/**
	 * Puts the concept name into the first placeholder of the localized description, so concept
	 * must already be set by doInitialize.
	 */
	public String getDescription() {
		String rawDescription = super.getDescription();
		Locale locale = getResourceBundle().getLocale();
		Object [] messageArguments = { concept.getName() };
		MessageFormat formatter = new MessageFormat("");
		formatter.setLocale(locale);
		formatter.applyPattern(rawDescription);
		return formatter.format(messageArguments);
	}

	/**
	 * doTest compares this against the number of distinct counted values, not records; three also
	 * keeps the standard deviation divisor numValues - 1 positive.
	 */
	public int minNumberOfRecords() {
		return 3;
	}

	protected void doInitialize() throws DataTesterException {

		String conceptId = this.getParameterValue("concept");
		concept = knownConcepts.getConcept(conceptId);

		if (concept.getDataType() != DataType.DOUBLE) {
			String msg =
				"Outlier test can only run with concepts having data type " +
				"double! Concept parameter '" + conceptId + "' has incompatible " +
				"data type.";
			throw new TestInitializationException(msg);
		}

		declareMandatoryConcept(concept);

		String ignoreZeroValue = getParameterValue("ignoreZero");
		// Matching ignores case, so 'YES' or 'No' work; any other text stops initialization.
		if (ignoreZeroValue.compareToIgnoreCase("yes") == 0) {
			ignoreZero = true;
		} else if (ignoreZeroValue.compareToIgnoreCase("no") == 0){
			ignoreZero = false;
		} else {
			String msg =
				"Unknown value for 'ignoreZero' parameter: " +
				 ignoreZeroValue + " (accepted values are 'yes' or 'no').";
			throw new TestInitializationException(msg);
		}

		String tagAllRecordsForOutliernessValue =
			getParameterValue("tagAllRecordsForOutlierness");

		if (tagAllRecordsForOutliernessValue.compareToIgnoreCase("yes") == 0) {
			tagAllRecordsForOutlierness = true;
		} else if (tagAllRecordsForOutliernessValue.
				     compareToIgnoreCase("no") == 0){
			tagAllRecordsForOutlierness = false;
		} else {
			String msg =
				"Unknown value for 'tagAllRecordsForOutliernessValue' parameter: " +
				 tagAllRecordsForOutliernessValue + " (accepted values are 'yes' or 'no').";
			throw new TestInitializationException(msg);
		}
	}

	/**
	 * Makes four passes, each begun by sortBy and nextRecord. The last three skip exactly the same
	 * records (null values and, with ignoreZero, zeros), so index i names the same value in each
	 * of them.
	 */
	protected void doTest(GenericRecordSet genericRecordSet)
	throws DataTesterException {

		GenericRecord r;
		DecimalFormat df = new DecimalFormat("##0.00");
		LinkedHashMap sortByConcepts = new LinkedHashMap();
		int i;

		//Sort records by concept
		sortByConcepts.put(concept, new Boolean(true));
		// Sorting puts equal values next to each other, so comparing with prevValue alone removes
		// every repeat.
		genericRecordSet.sortBy(sortByConcepts);

		r = genericRecordSet.nextRecord();

		//Calculate testing parameters: mean, standard deviation, range and t

		//mean
		double mean = 0;
		double stddev = 0;
		double range = 0;
		double t = 0;
		int numValues = 0;
		Double prevValue = null;
		double sum = 0;
		double sum2 = 0;

		Double minValue = null;
		Double maxValue = null;

		//Calculate mean and stddev over distinct values
		while (r != null) {

			Double retValue = r.getDoubleValue(concept);

			if (retValue == null) {
				r = genericRecordSet.nextRecord();
				continue;
			}

			double value = retValue.doubleValue();

			if (value == 0 && ignoreZero) {
				r = genericRecordSet.nextRecord();
				continue;
			}

			// Only the first of a run of equal values enters the sums; for 2, 2, 5 the sums see 2
			// and 5 and numValues becomes 2.
			if (prevValue != null && value == prevValue.doubleValue()) {
				r = genericRecordSet.nextRecord();
				continue;
			}

			prevValue = new Double(value);

			//Track the maximum value
			if (maxValue == null || value > maxValue) {
				maxValue = new Double(value);
			}


			//Track the minimum value
			if (minValue == null || value < minValue) {
				minValue = new Double(value);
			}


			sum += value;
			sum2 += value*value;
			++numValues;

			r = genericRecordSet.nextRecord();
		}

		// Many records holding only two different values still give no tags at all.
		if (numValues < this.minNumberOfRecords()) {
			//Only perform outlier test if minimum required number of records
			//are available
			return;
		}

		// For 1, 2, 3 the mean is 6/3 = 2. The stddev step below uses sum2 - sum*mean = 14 - 12 =
		// 2, the sum of squared deviations, and gives sqrt(2/2) = 1.
		mean = sum/numValues;
		if (maxValue != null && minValue != null) {
			range = maxValue.doubleValue() - minValue.doubleValue();
		}

		//stddev = sqrt((sum of records' squared deviations)/(number of records - 1))
		stddev = Math.sqrt((sum2 - sum*mean)/(numValues - 1));
		// t grows with the number of distinct values: 4 values give 0.95*(2 + 0.2) = 2.09.
		t = 0.95*(Math.sqrt(numValues) + 0.2);

		if (t < 0) {
			String msg =
				"Cannot run outlier test when t (" + t + ") is less than zero.";
			throw new TestProcessingException(msg);
		}

		// From here numValues is the full record count, including null, ignored and repeated
		// values. It sizes the arrays and is what the size tag reports.
		numValues = genericRecordSet.size();
		Target recSetTarget = new Target(genericRecordSet);

		result.assignTag(this,
				         recSetTarget,
		 		         (Tag) debugTags.get("size"),
		 		         new Integer(numValues));

		result.assignTag(this,
				         recSetTarget,
				         (Tag)debugTags.get("mean"),
				         new Double(mean));

		result.assignTag(this,
				         recSetTarget,
				         (Tag)debugTags.get("stddev"),
				         new Double(stddev));

		result.assignTag(this,
				         recSetTarget,
				         (Tag)debugTags.get("range"),
				         new Double(range));

		result.assignTag(this,
				         recSetTarget,
				         (Tag)debugTags.get("t"),
				         new Double(t));

		// Scores, raw dissimilarities and flags, indexed by position among counted values in
		// ascending order.
		double[] c = new double[numValues];
		double[] y = new double[numValues];
		boolean[] outlier = new boolean[numValues];

		i = 0;
		double val = 0;
		double valPrev = 0;
		double valNext = 0;

		Double min_accept_value = null;
		Double max_accept_value = null;

		genericRecordSet.sortBy(sortByConcepts);
		r = genericRecordSet.nextRecord();

		while (r != null) {
			Double retValue = r.getDoubleValue(concept);

			if (retValue == null) {
				r = genericRecordSet.nextRecord();
				continue;
			}

			val = retValue.doubleValue();

			if (val == 0 && ignoreZero) {
				r = genericRecordSet.nextRecord();
				continue;
			}

			// The cursor moves ahead here to read the next value, passing over records without a
			// value or with a zero being ignored.
			r = genericRecordSet.nextRecord();
			while (r != null && (r.getDoubleValue(concept) == null
					|| (r.getDoubleValue(concept).doubleValue() == 0 && ignoreZero))) {
				r = genericRecordSet.nextRecord();
			}

			// At the last value nothing later qualifies, so valNext keeps what the previous step
			// read, which is this same value.
			if (r != null) {
				valNext = r.getDoubleValue(concept).doubleValue();
			}

			// Below the mean the score uses the gap up to the next value, above it the gap down
			// from the previous value, each times the distance from the mean. For 1, 2, 3, 10
			// (mean 4, stddev about 4.08), value 3 gives (10 - 3)*(4 - 3) = 7, so c is about 1.72;
			// value 10 gives (10 - 3)*(10 - 4) = 42, so c is about 10.3.
			if (val < mean){
				//measure of dissimilarity between each individual y(i) and
				//y(i+1) that brakes the monotonic ordering with y(i).
				y[i] = (valNext - val)*(mean - val);
			} else if (val > mean) {
				y[i] = (val- valPrev)*(val - mean);
			} else {
				y[i] = 0;
			}

			c[i] = y[i]/stddev;

			// In that example only 10 exceeds t = 2.09, so positions from 3 on are flagged and the
			// maximum acceptable value becomes 3. A later trigger on the same side replaces the
			// bound.
			if (c[i] > t) {
				if (val <= mean) {
					min_accept_value = new Double(valNext);
					for (int q = i; q >= 0; --q) {
						outlier[q] = true;
					}
				}
				if (val > mean) {
					max_accept_value = new Double(valPrev);
					for (int q = i; q < numValues; ++q) {
						outlier[q] = true;
					}
				}
			}

			//if y(i) exceeds the specified number of standard
			//deviations, then assume that this observation and all
			//observations that are nearer to the mean are unusual.
			if (val > mean) {
				// The first counted value is the minimum, which lies below a mean of at least
				// three distinct values, so i - 1 is never negative here. Flagged scores above the
				// mean add up moving upward.
				if (outlier[i - 1]) {
					c[i] += c[i - 1];
				}
			}
			valPrev = val;
			++i;
		}
		// positions in c[] count only the records with a value that is not ignored
		int count = i;

		//Accumulate values below the mean, walking in descending order
		i = count - 1;
		// Walking downward lets each flagged value below the mean add the already summed score of
		// the next higher position, so sums grow toward the minimum.
		sortByConcepts.clear();
		sortByConcepts.put(concept, new Boolean(false));
		genericRecordSet.sortBy(sortByConcepts);
		r = genericRecordSet.nextRecord();

		while (r != null) {
			Double retX = r.getDoubleValue(concept);
			if (retX != null) {
				double x = retX.doubleValue();

				if (x != 0 || !ignoreZero) {
					if (x < mean) {
						if (outlier[i]) {
							c[i] += c[i + 1];
						}
					}
					--i;
				}
			}
			r = genericRecordSet.nextRecord();
		}

		sortByConcepts.clear();
		sortByConcepts.put(concept, new Boolean(true));
		genericRecordSet.sortBy(sortByConcepts);
		r = genericRecordSet.nextRecord();
		i = 0;

		while (r != null) {
			Double retX = r.getDoubleValue(concept);
			// records without a value, or with an ignored zero, have no position in c[]
			if (retX == null || (retX.doubleValue() == 0 && ignoreZero)) {
				r = genericRecordSet.nextRecord();
				continue;
			}
			// Outlierness is the accumulated score in units of t: value 10 above, with c about
			// 10.3 and t 2.09, reports about 4.9.
			if (outlier[i]) {
				double outlierness = c[i]/t;

				//Add tag outlier
				Target target = new Target(r, concept);
				result.assignTag(this, target, outlierTag);
				result.assignTag(this,
						         target,
						         outliernessTag,
						         new Double(outlierness));
			} else if (tagAllRecordsForOutlierness) {
				double outlierness = c[i]/t;
				result.assignTag(this,
				                 new Target(r, concept),
				                 outliernessTag,
				                 new Double(outlierness));
			}
			++i;
			r = genericRecordSet.nextRecord();
		}

		// Each bound is set only if some value on that side exceeded t; it holds the neighbour of
		// the last triggering value.
		if (min_accept_value != null) {
			result.assignTag(this,
					         recSetTarget,
					         minimumAcceptableValueTag,
					         min_accept_value);

		}
		if (max_accept_value != null) {
			result.assignTag(this,
					         recSetTarget,
					         maximumAcceptableValueTag,
					         max_accept_value);
		}
	}

	public String getVersion() {
		return "1.17";
	}
}
