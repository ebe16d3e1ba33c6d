/*
 * Checks that the administrative region names recorded on each record agree with the features a
 * vector map gives for its coordinates. doInitialize resolves the coordinate concepts, the
 * optional uncertainty concept, and one or more region concepts, each paired by position with a
 * map feature identifier; it also instantiates the vector reader from a class name. For each
 * region concept that has a value, doTest calls checkFeature. checkFeature looks up the mapped
 * feature and assigns a geographicError tag when the reader finds none or a differently named one;
 * on a mismatch, it fails the record when the distance is unknown or exceeds the uncertainty.
 */
package org.dratenor.datatester.tests;

import org.dratenor.datatester.AbstractRecordTest;
import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;

public class GeographicErrorTest extends AbstractRecordTest {

    private Concept longitudeConcept;
    private Concept latitudeConcept;
    private ExternalGeospatialVectorReader externalGeospatialVectorReader;
    /**
     * Null unless configured; doTest then uses 0, so any positive distance to the recorded feature
     * fails.
     */
    private Concept uncertaintyConcept;
    /**
     * Parallel to adminRegionsFeatures: element i holds the recorded region name that is checked
     * against the vector attribute id in adminRegionsFeatures[i].
     */
    private Concept[] adminRegionsConcepts;

    public static final String GEOGRAPHIC_ERROR_TAG_ID = "geographicError";
    private Tag geographicErrorTag;
    public static final String MAPPED_FEATURE_TAG_ID = "mappedFeature";
    private Tag mappedFeatureTag;
    public static final String MARINE_TAG_ID = "marine";
    private Tag marineTag;
    public static final String DISTANCE_TAG_ID = "distance";
    private Tag distanceTag;

    private String[] adminRegionsFeatures;
    /**
     * Concepts attached to every geographicError tag: latitude, longitude, uncertainty if
     * configured, then each region concept in parameter order.
     */
    private Concept[] conceptsToBeTagged;

    // test-specific tags and their descriptive metadata
    public GeographicErrorTest() {
	ParameterMetadata longitudeConceptParameter = new ParameterMetadata(
		this, "longitudeConcept");
	declareParameter(longitudeConceptParameter);
	ParameterMetadata latitudeConceptParameter = new ParameterMetadata(
		this, "latitudeConcept");
	declareParameter(latitudeConceptParameter);
	ParameterMetadata featureDataReaderParameter = new ParameterMetadata(
		this, "featureDataReader");
	declareParameter(featureDataReaderParameter);
	ParameterMetadata uncertaintyConceptParameter = new ParameterMetadata(
		this, "uncertaintyConcept", "?");
	declareParameter(uncertaintyConceptParameter);
	ParameterMetadata adminRegionsConceptsParameter = new ParameterMetadata(
		this, "administrativeRegionsConcepts");
	declareParameter(adminRegionsConceptsParameter);
	ParameterMetadata adminRegionsFeaturesParameter = new ParameterMetadata(
		this, "administrativeRegionsFeatures");
	declareParameter(adminRegionsFeaturesParameter);

	// geographicError is the only ERROR tag; checkFeature attaches marine, mappedFeature and
	// distance to it as INFO details.
	geographicErrorTag = new Tag(this, GEOGRAPHIC_ERROR_TAG_ID, 1,
		Tag.Level.ERROR);
	declareTag(geographicErrorTag);
	mappedFeatureTag = new Tag(this, MAPPED_FEATURE_TAG_ID, 1,
		Tag.Level.INFO);
	declareTag(mappedFeatureTag);
	marineTag = new Tag(this, MARINE_TAG_ID, 1, Tag.Level.INFO);
	declareTag(marineTag);
	distanceTag = new Tag(this, DISTANCE_TAG_ID, 1, Tag.Level.INFO);
	declareTag(distanceTag);
    }

    protected void doInitialize() throws DataTesterException {
	String conceptId = getParameterValue("longitudeConcept");
	longitudeConcept = knownConcepts.getConcept(conceptId);
	if (longitudeConcept.getDataType() != DataType.DOUBLE) {
	    String msg = "longitudeConcept parameter '" + conceptId
		    + "' has incompatible data type.";
	    throw new TestInitializationException(msg);
	}
	declareMandatoryConcept(longitudeConcept);

	conceptId = getParameterValue("latitudeConcept");
	latitudeConcept = knownConcepts.getConcept(conceptId);
	if (latitudeConcept.getDataType() != DataType.DOUBLE) {
	    String msg = "latitudeConcept parameter '" + conceptId
		    + "' has incompatible data type.";
	    throw new TestInitializationException(msg);
	}
	declareMandatoryConcept(latitudeConcept);

	// let's load the external vector data reader
	try {
	    String featureDataReaderName = getParameterValue("featureDataReader");
	    // The named class needs an accessible no-argument constructor and must implement
	    // ExternalGeospatialVectorReader; a ClassCastException from a class that doesn't implement
	    // it isn't caught here.
	    Class featureDataReader = Class.forName(featureDataReaderName);
	    externalGeospatialVectorReader = (ExternalGeospatialVectorReader) featureDataReader
		    .newInstance();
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
	}

	// Uncertainty concept is optional
	String uncertaintyValue = getParameterValue("uncertaintyConcept");
	if (!uncertaintyValue.equals("?")) {
	    uncertaintyConcept = knownConcepts.getConcept(uncertaintyValue);
	    if (uncertaintyConcept.getDataType() != DataType.DOUBLE) {
		String msg = "uncertaintyConcept optional parameter '"
			+ uncertaintyValue + "' has incompatible data type.";
		throw new TestInitializationException(msg);
	    }
	}

	String adminRegionsConceptsParameter = getParameterValue("administrativeRegionsConcepts");
	// Both lists are comma separated and matched by position, e.g. "country, stateProvince" with
	// "countries, provinces"; whitespace around each item is trimmed later, in the loop.
	String[] conceptIds = adminRegionsConceptsParameter.split(",");

	String adminRegionsFeaturesParameter = getParameterValue("administrativeRegionsFeatures");
	String[] featureIds = adminRegionsFeaturesParameter.split(",");

	// String.split drops trailing empty strings, so a value made only of commas, such as ",",
	// yields zero elements and is rejected here; an empty string yields one empty element and
	// passes this check.
	if (conceptIds.length == 0) {
	    String msg = "Invalid 'administrativeRegionsConcepts' parameter! It must contain at least one concept identifier or a comma separated list of concept identifiers.";
	    throw new TestInitializationException(msg);
	}

	// Pairing is by position, so the counts must match: three concepts with two features is
	// rejected.
	if (conceptIds.length != featureIds.length) {
	    String msg = "Parameters 'administrativeRegionsConcepts' and "
		    + "'administrativeRegionsFeatures' must contain the same "
		    + "number of elements! (the first contains "
		    + conceptIds.length + " elements, while the " + "second contains "
		    + featureIds.length + " elements).";
	    throw new TestInitializationException(msg);
	}

	// now set up the set of Concepts we should tag when an error is found
	int numConceptsToBeTagged = 2;
	if (uncertaintyConcept != null) {
	    numConceptsToBeTagged++;
	}
	// For example, with uncertainty and two region concepts the array has 2 + 1 + 2 = 5 slots.
	numConceptsToBeTagged += conceptIds.length; // this ones are mandatory
	conceptsToBeTagged = new Concept[numConceptsToBeTagged];
	conceptsToBeTagged[0] = latitudeConcept;
	conceptsToBeTagged[1] = longitudeConcept;
	if (uncertaintyConcept != null) {
	    conceptsToBeTagged[2] = uncertaintyConcept;
	}

	adminRegionsConcepts = new Concept[conceptIds.length];
	adminRegionsFeatures = new String[conceptIds.length];
	for (int i = 0; i < conceptIds.length; i++) {
	    adminRegionsConcepts[i] = knownConcepts.getConcept(conceptIds[i]
		    .trim());
	    adminRegionsFeatures[i] = featureIds[i].trim();
	    // Region values are read with getStringValue and compared as text, so each region concept
	    // must be a string concept.
	    if (adminRegionsConcepts[i].getDataType() != DataType.STRING) {
		String msg = "Concept '"
			+ conceptIds[i]
			+ "' passed as part of the "
			+ "'administrativeRegionsConcepts' parameter has an incompatible "
			+ "data type. It must be a 'string' when it's actually a(n) '"
			+ adminRegionsConcepts[i].getDataType() + "'.";
		throw new TestInitializationException(msg);
	    }
	    declareMandatoryConcept(adminRegionsConcepts[i]);
	    // Region concepts fill the last conceptIds.length slots: 5 slots and 2 concepts give
	    // positions 3 and 4, and without uncertainty 4 slots give positions 2 and 3.
	    int position = numConceptsToBeTagged - conceptIds.length + i;
	    conceptsToBeTagged[position] = adminRegionsConcepts[i];
	}

    }

    protected boolean doTest(GenericRecord genericRecord)
	    throws DataTesterException {
	Double longValue = genericRecord.getDoubleValue(longitudeConcept);
	Double latValue = genericRecord.getDoubleValue(latitudeConcept);
	Double uncerValue = null;
	if (uncertaintyConcept != null) {
	    uncerValue = genericRecord.getDoubleValue(uncertaintyConcept);
	}
	if (uncerValue == null) {
	    // The default uncertainty here is 0, unlike the elevation test's 10.
	    uncerValue = new Double(0);
	}

	// A record without coordinates, or with exactly 0,0, is not tested and passes.
	if (longValue == null || latValue == null) {
	    return true;
	}
	if (longValue == 0 && latValue == 0) {
	    return true;
	}

	boolean check = true;
	AssignedTag assignedTag = null;

	// Region concepts with no value on the record are skipped, so a record with no region values
	// passes.
	for (int i = 0; i < adminRegionsConcepts.length; i++) {
	    String conceptValue = genericRecord
		    .getStringValue(adminRegionsConcepts[i]);
	    if (conceptValue != null) {
		// checkFeature comes before "&& check", so every region concept is looked up and tagged
		// even after an earlier one failed; with the operands reversed, the && would skip the
		// call.
		check = checkFeature(genericRecord, adminRegionsConcepts[i],
			longValue, latValue, uncerValue, conceptValue,
			adminRegionsFeatures[i], assignedTag) && check;
	    }
	}
	return check;
    }

    /**
     * Compares one recorded region name, passed in as feature, with the feature the vector map
     * gives at the point for vectorAttributeId.
     */
    private boolean checkFeature(GenericRecord genericRecord,
	    Concept concept, Double longitude, Double latitude,
	    Double uncertainty, String feature, String vectorAttributeId,
	    AssignedTag assignedTag) throws DataTesterException {
	boolean ret = true;
	String mappedFeature = externalGeospatialVectorReader.getFeature(
		longitude, latitude, vectorAttributeId);
	// When the reader finds no feature, the record is tagged marine and, when a name is present,
	// with the distance to the recorded feature; ret stays true in this branch.
	if (mappedFeature == null) {
	    // This concept has an error and should be tagged
	    if (assignedTag == null) {
		Target target = new Target(genericRecord, conceptsToBeTagged);
		assignedTag = result.assignTag(this, target, geographicErrorTag);
		assignedTag.additionalTag(marineTag);
	    }
	    if (feature != null) {
		// If the reader throws, the distance is reported as the string "unknown" and processing
		// continues.
		Object distance = "unknown";
		try {
		    distance = externalGeospatialVectorReader.getDistance(
			    longitude, latitude, vectorAttributeId, feature);
		} catch (TestProcessingException exception) {
		}
		assignedTag.additionalTag(distanceTag, distance);
	    }
	} else if (feature.compareToIgnoreCase(mappedFeature) != 0) {
	    // Not found match then assign tag with mapped and distance info
	    if (assignedTag == null) {
		Target target = new Target(genericRecord, conceptsToBeTagged);
		assignedTag = result.assignTag(this, target, geographicErrorTag);
	    }

	    // The comparison above ignores case, so "Spain" and "SPAIN" agree; on a mismatch, the
	    // mapped name and the distance are attached to this one concept rather than to the whole
	    // target.
	    Target specificTarget = new Target(genericRecord, concept);
	    assignedTag.additionalTag(specificTarget, mappedFeatureTag, mappedFeature);
	    Object distance = "unknown";
	    try {
		distance = externalGeospatialVectorReader.getDistance(
			longitude, latitude, vectorAttributeId, feature);
	    } catch (TestProcessingException exception) {
	    }
	    assignedTag.additionalTag(specificTarget, distanceTag, distance);
	    // An unknown distance always fails; a known one fails only when it is greater than the
	    // uncertainty, e.g. a distance of 5.0 fails with the default uncertainty 0, while 0.0
	    // passes.
	    if(distance.equals("unknown")) {
	        ret = false;
	    }
	    else {
                if ((Double) distance > uncertainty) {
                    ret = false;
                }
	    }
	}
	return ret;
    }

    public String getVersion() {
	// The substring from index 10 drops "$Revision:", the end index drops " $", and trim leaves
	// "1.7".
	String cvsRevision = "$Revision: 1.7 $";
	return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
    }
}
