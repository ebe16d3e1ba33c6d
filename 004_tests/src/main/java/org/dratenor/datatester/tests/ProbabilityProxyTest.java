/*
 * Hands a per-record probability check to a class named by a parameter and tags records whose
 * probability falls below a threshold. doInitialize instantiates that class, resolves a
 * comma-separated concept list, and parses the threshold. The list's length and data types must
 * match what the external test declares. doTest passes each record's values in that order.
 * getString prefers an external resource bundle, loaded once, and otherwise falls back to the
 * test's own bundle.
 */
package org.dratenor.datatester.tests;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.dratenor.datatester.AbstractRecordTest;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;

public class ProbabilityProxyTest extends AbstractRecordTest {

	/**
	 * Position i feeds parameter i of the external test.
	 */
	private Concept[] concepts;
	private ExternalProbabilityTest externalTest;
	private double minimumAcceptableProbability;
	public final static String LOW_PROBABILITY_TAG_ID = "lowprobability";
	private Tag lowProbabilityTag;

	private String externalResourceBundleBaseName;
	private ResourceBundle externalResourceBundle;
	/**
	 * Set before the first load attempt, so a missing default bundle is looked for only once.
	 */
	private boolean triedToLoadExternalResourceBundle;



	public ProbabilityProxyTest() {
		ParameterMetadata conceptsParameter = new ParameterMetadata(this,
				"concepts");
		this.declareParameter(conceptsParameter);

		ParameterMetadata externalClassParameter = new ParameterMetadata(this,
				"externalClass");
		this.declareParameter(externalClassParameter);

		ParameterMetadata externalResourceBundleBaseNameParameter = new ParameterMetadata(this,
				"externalResourceBundleBaseName", "");
		this.declareParameter(externalResourceBundleBaseNameParameter);

		ParameterMetadata minimumAcceptableProbability = new ParameterMetadata(
				this, "minimumAcceptableProbability");
		this.declareParameter(minimumAcceptableProbability);

		lowProbabilityTag = new Tag(this, LOW_PROBABILITY_TAG_ID, 1, Tag.Level.WARN);
		this.declareTag(lowProbabilityTag);
	}

	protected void doInitialize() throws DataTesterException {

		try {

			String externalClassName = this.getParameterValue("externalClass");
			// The class is loaded by name and built through its no-argument constructor; lookup
			// and instantiation failures are turned into TestInitializationException below.
			Class externalClass = Class.forName(externalClassName);

			this.externalTest = (ExternalProbabilityTest) externalClass
					.newInstance();

			String baseName = this.getParameterValue("externalResourceBundleBaseName");
			// An empty value, the default, leaves the base name null, which sends
			// loadResourceBundle to the default location.
			if(baseName.length() > 0){
				externalResourceBundleBaseName = baseName;
			}

			String conceptsParameter = this.getParameterValue("concepts");
			// Each id is trimmed, so 'a, b' names concepts a and b.
			String[] conceptIds = conceptsParameter.split(",");
			DataType[] parametersDataTypes = externalTest
					.getParametersDataTypes();

			if (parametersDataTypes.length != conceptIds.length) {
				String msg = "Wrong number of parameters ("
						+ conceptIds.length + ")! "
						+ "External test requires "
						+ parametersDataTypes.length
						+ " parameters (see test description for their "
						+ "meanings).";
				throw new TestInitializationException(msg);
			}

			this.concepts = new Concept[conceptIds.length];

			for (int i = 0; i < conceptIds.length; ++i) {
				this.concepts[i] = this.knownConcepts.getConcept(conceptIds[i]
						.trim());

				DataType conceptDataType = this.concepts[i].getDataType();

				if (conceptDataType != parametersDataTypes[i]) {
					String msg = "Wrong parameter data type ("
							+ conceptDataType + ")! "
							+ "External test requires '"
							+ parametersDataTypes[i] + "' "
							+ "for parameter " + (i + 1) + " "
							+ "(see test description for its meaning).";
					throw new TestInitializationException(msg);
				}

				this.declareMandatoryConcept(this.concepts[i]);
			}

			String minimumAcceptableProbabilityValue = this
					.getParameterValue("minimumAcceptableProbability");
			this.minimumAcceptableProbability = Double
					.parseDouble(minimumAcceptableProbabilityValue);

			// Both ends are accepted; with 1, every probability under 1 gets tagged.
			if (this.minimumAcceptableProbability < 0
					|| this.minimumAcceptableProbability > 1) {
				String msg = "Unknown value for "
						+ "'minimumAcceptableProbability' parameter: "
						+ minimumAcceptableProbabilityValue + " "
						+ "(should be a number between 0 and 1).";
				throw new TestInitializationException(msg);
			}

		} catch (ClassNotFoundException exception) {
			String msg = "Could not find external test: "
					+ exception.getMessage();
			throw new TestInitializationException(msg);
		} catch (IllegalAccessException exception) {
			String msg = "Could not instantiate external test: "
					+ exception.getMessage();
			throw new TestInitializationException(msg);
		} catch (InstantiationException exception) {
			String msg = "Could not instantiate external test: "
					+ exception.getMessage();
			throw new TestInitializationException(msg);
		} catch (NumberFormatException exception) {
			String msg = "Wrong format for "
					+ "'minimumAcceptableProbability' parameter. It must be "
					+ "a double value between 0 and 1.";
			throw new TestInitializationException(msg);
		}

	}

	protected boolean doTest(GenericRecord genericRecord) throws DataTesterException {

		List parameters = new ArrayList();

		// A missing value in any concept makes the record pass without consulting the external
		// test.
		for (int i = 0; i < this.concepts.length; ++i) {

			Object value = genericRecord.getObjectValue(this.concepts[i]);

			if (value == null) {
				return true;
			}

			parameters.add(value);
		}

		Double probability = this.externalTest.getProbability(parameters);

		if (probability == null) {
			return true;
		}

		// The comparison is strict, so a probability equal to the threshold passes; the tag covers
		// all concepts and carries the probability.
		if (probability < this.minimumAcceptableProbability) {
			//Tell user that there was a problem
			result.assignTag(this,
					         new Target(genericRecord, concepts),
					         lowProbabilityTag,
					         probability);
		    return false;
		}

		return true;
	}

	/**
	 * Loads the external bundle only after doInitialize has created the external test. Earlier
	 * calls load just the base bundle and leave the flag unset, so a later call tries again.
	 */
	protected void loadResourceBundle(){
		super.loadResourceBundle();

		if(!this.triedToLoadExternalResourceBundle && this.externalTest != null){
			//It's safe to try to load external resource bundle

			this.triedToLoadExternalResourceBundle = true;

			// The default inserts 'i18n.' before the simple class name: pkg.Foo becomes
			// pkg.i18n.Foo, and a class without a package becomes i18n.Foo.
			if(externalResourceBundleBaseName == null){
				//Try default location
				String baseName = externalTest.getClass().getName();

				int lastDotPosition = baseName.lastIndexOf('.');
				String prefix = "i18n.";
				String candidateName = prefix.concat(baseName);

				if (lastDotPosition >= 0) {
					String className = baseName.substring(lastDotPosition + 1);

					String classPath = baseName
							.substring(0, lastDotPosition + 1);
					candidateName = classPath.concat(prefix).concat(className);
				}

				try{
					externalResourceBundle = ResourceBundle.getBundle(
							candidateName, this.locale);
					externalResourceBundleBaseName = candidateName;
				}catch(MissingResourceException e){
					//Ignore, external resource bundle does not exist
				}

			}else{
				// A configured base name that cannot be found throws MissingResourceException to
				// the caller, with the flag already set.
				externalResourceBundle = ResourceBundle.getBundle(
						externalResourceBundleBaseName, this.locale);
			}
		}
	}

	public String getString(String key) {
		this.loadResourceBundle();

		String translated = null;

		if(this.externalResourceBundle != null){
			try{
				translated = this.externalResourceBundle.getString(key);
			}catch(MissingResourceException e){
				//Key not in external bundle, fall back to own bundle
			}
		}

		return translated == null ? super.getString(key) : translated;
	}

	public String getVersion() {
		final String cvsRevision = "$Revision: 1.1 $";
		// Drops the first ten and last two characters and trims, giving '1.1'.
		return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
	}
}
