/*
 * Checks each record's recorded minimum and maximum elevation against the elevation range a raster
 * map gives around its coordinates. The constructor declares the parameters and tags. doInitialize
 * must run before doTest, because doTest relies on the fields it sets. doInitialize resolves the
 * configured concepts, checks that each holds doubles, and instantiates the raster reader from a
 * class name. doTest reads the coordinates, the elevations and the optional uncertainty from the
 * record, asks the reader for a value range, and tags the record with an error when the two ranges
 * don't overlap, or with a warning when the map gives no bounds for that place.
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

public class ElevationErrorTest extends AbstractRecordTest {

    private Concept longitudeConcept;
    private Concept latitudeConcept;
    private Concept minimumElevationConcept;
    private Concept maximumElevationConcept;
    private ExternalGeospatialRasterReader externalGeospatialRasterReader;
    /**
     * Stays null when the uncertaintyConcept parameter is "?", which makes doTest fall back to an
     * uncertainty of 10.
     */
    private Concept uncertaintyConcept;

    public static final String ELEVATION_ERROR_TAG_ID = "elevationError";
    private Tag elevationErrorTag;
    public static final String CALCULATED_ELEVATION_TAG_ID = "calculatedElevation";
    private Tag calculatedElevationTag;
    public static final String CALCULATED_MAXIMUM_ELEVATION_TAG_ID = "calculatedMaximumElevation";
    private Tag calculatedMaximumElevation;
    public static final String CALCULATED_MINIMUM_ELEVATION_TAG_ID = "calculatedMinimumElevation";
    private Tag calculatedMinimumElevation;
    public static final String NO_DATA_TAG_ID = "noData";
    private Tag noDataTag;


    /**
     * Passed unchanged to the raster reader with every lookup.
     */
    private String rasterAttributeId;
    /**
     * Concepts attached to every elevation or noData tag, built once in doInitialize: longitude,
     * latitude, uncertainty when configured, then minimum and maximum elevation.
     */
    private Concept[] conceptsToBeTagged;

    // test-specific tags and their descriptive metadata
    public ElevationErrorTest() {
        ParameterMetadata longitudeConceptParameter = new ParameterMetadata(this, "longitudeConcept");
        declareParameter(longitudeConceptParameter);
        ParameterMetadata latitudeConceptParameter = new ParameterMetadata(this, "latitudeConcept");
        declareParameter(latitudeConceptParameter);
        // The third argument "?" is the same value that doInitialize treats as "no uncertainty
        // concept configured".
        ParameterMetadata uncertaintyConceptParameter = new ParameterMetadata(this, "uncertaintyConcept", "?");
        declareParameter(uncertaintyConceptParameter);
        ParameterMetadata minimumElevationConceptParameter = new ParameterMetadata(this, "minimumElevationConcept");
        declareParameter(minimumElevationConceptParameter);
        ParameterMetadata maximumElevationConceptParameter = new ParameterMetadata(this, "maximumElevationConcept");
        declareParameter(maximumElevationConceptParameter);
        ParameterMetadata rasterDataReaderParameter = new ParameterMetadata(this, "rasterDataReader");
        declareParameter(rasterDataReaderParameter);
        ParameterMetadata rasterAttributeId = new ParameterMetadata(this, "rasterAttributeId");
        declareParameter(rasterAttributeId);

        // The ERROR tag marks recorded and mapped ranges that don't overlap, the three INFO tags
        // carry the mapped values alongside it, and the WARN tag marks places where the map gives
        // no bounds.
        elevationErrorTag = new Tag(this, ELEVATION_ERROR_TAG_ID, 1, Tag.Level.ERROR);
        declareTag(elevationErrorTag);
        calculatedElevationTag = new Tag(this, CALCULATED_ELEVATION_TAG_ID, 1, Tag.Level.INFO);
        declareTag(calculatedElevationTag);
        calculatedMinimumElevation = new Tag(this, CALCULATED_MINIMUM_ELEVATION_TAG_ID, 1, Tag.Level.INFO);
        declareTag(calculatedMinimumElevation);
        calculatedMaximumElevation = new Tag(this, CALCULATED_MAXIMUM_ELEVATION_TAG_ID, 1, Tag.Level.INFO);
        declareTag(calculatedMaximumElevation);
        noDataTag = new Tag(this, NO_DATA_TAG_ID, 1, Tag.Level.WARN);
        declareTag(noDataTag);
    }

    protected void doInitialize() throws DataTesterException {
        String conceptId = getParameterValue("longitudeConcept");
        longitudeConcept = knownConcepts.getConcept(conceptId);
        if (longitudeConcept.getDataType() != DataType.DOUBLE) {
            String msg = "longitudeConcept parameter '" + conceptId + "' has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(longitudeConcept);

        conceptId = getParameterValue("latitudeConcept");
        latitudeConcept = knownConcepts.getConcept(conceptId);
        if (latitudeConcept.getDataType() != DataType.DOUBLE) {
            String msg = "latitudeConcept parameter '" + conceptId + "' has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(latitudeConcept);

        // Uncertainty concept is optional
        String uncertaintyValue = getParameterValue("uncertaintyConcept");
        // Unlike the other concepts, the uncertainty concept is never passed to
        // declareMandatoryConcept; a record without its value is still tested, using the default
        // in doTest.
        if (!uncertaintyValue.equals("?")) {      
            uncertaintyConcept = knownConcepts.getConcept(uncertaintyValue);
            if (uncertaintyConcept.getDataType() != DataType.DOUBLE) {
                String msg = "uncertaintyConcept optional parameter '" + uncertaintyValue + "' has incompatible data type.";
                throw  new TestInitializationException(msg);
            }
        }
       
        conceptId = getParameterValue("minimumElevationConcept");
        minimumElevationConcept = knownConcepts.getConcept(conceptId);
        if (minimumElevationConcept.getDataType() != DataType.DOUBLE) {
            String msg = "minimumElevationConcept parameter '" + conceptId + "' has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(minimumElevationConcept);

        conceptId = getParameterValue("maximumElevationConcept");
        maximumElevationConcept = knownConcepts.getConcept(conceptId);
        if (maximumElevationConcept.getDataType() != DataType.DOUBLE) {
            String msg = "maximumElevationConcept parameter '" + conceptId + "' has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(maximumElevationConcept);
        
        rasterAttributeId = getParameterValue("rasterAttributeId");

        // let's load the external raster reader
        try {
            String rasterDataReaderName = getParameterValue("rasterDataReader");
            // The named class needs an accessible no-argument constructor and must implement
            // ExternalGeospatialRasterReader; a class that doesn't implement it raises
            // ClassCastException, which none of these catch blocks handle.
            Class rasterDataReader = Class.forName(rasterDataReaderName);
            externalGeospatialRasterReader = (ExternalGeospatialRasterReader) rasterDataReader.newInstance();
        }
        catch(ClassNotFoundException exception) {
            String msg = "Could not find external test: " + exception.getMessage();
            throw new TestInitializationException(msg);
        }
        catch(IllegalAccessException exception) {
            String msg = "Could not instantiate external test: " + exception.getMessage();
            throw new TestInitializationException(msg);
        }
        catch(InstantiationException exception) {
            String msg = "Could not instantiate external test: " + exception.getMessage();
            throw new TestInitializationException(msg);
        }

        // This order sets the order of concepts in each Target; when uncertainty isn't configured
        // it is left out of the array rather than stored as null.
        if(uncertaintyConcept != null) {
            conceptsToBeTagged = new Concept[] { longitudeConcept, latitudeConcept, uncertaintyConcept, minimumElevationConcept, maximumElevationConcept };
        }
        else {
            conceptsToBeTagged = new Concept[] { longitudeConcept, latitudeConcept, minimumElevationConcept, maximumElevationConcept };
        }

    }

    protected boolean doTest(GenericRecord genericRecord) throws DataTesterException {
        boolean ret = true;
        Double longValue = genericRecord.getDoubleValue(longitudeConcept);
        Double latValue = genericRecord.getDoubleValue(latitudeConcept);
        Double minEleValue = genericRecord.getDoubleValue(minimumElevationConcept);
        Double maxEleValue = genericRecord.getDoubleValue(maximumElevationConcept);
        Double uncerValue = null;     
        if(uncertaintyConcept != null) {
            uncerValue = genericRecord.getDoubleValue(uncertaintyConcept);
        }
        // Covers both an unconfigured uncertainty concept and a record with no uncertainty value;
        // in either case the reader is given an uncertainty of 10.
        if(uncerValue == null) {
            uncerValue = new Double(10);
        }
        // A record missing a coordinate or either elevation can't be compared, so it passes
        // without any tag.
        if (longValue == null || latValue == null || minEleValue == null || maxEleValue == null ) {
            return true;
        }
        
        // A point at exactly 0,0 is skipped and passes.
        if (longValue == 0 && latValue == 0) {
            return true;
        }
        
        // Only the range's min and max decide the outcome; getValue() is used only as extra data
        // on the error tag.
        ValueRange elevationRange = externalGeospatialRasterReader.getValueRange(longValue, latValue, uncerValue, rasterAttributeId);
        Double minEleMap = elevationRange.getMin();
        Double maxEleMap = elevationRange.getMax();
        
        // Check if min and max elevation not null
        if(maxEleMap != null && minEleMap != null) {
            // Check if min and/or max elevation are out of min and max elevation map     
            if (!(maxEleMap < minEleValue ||  minEleMap > maxEleValue)) {
                // Reached only when the ranges overlap, e.g. recorded 100–200 against mapped
                // 150–300; recorded 100–200 against mapped 250–300 fails because 250 > 200.
                return true;
            }

            // A non-overlap gives one ERROR tag on all the configured concepts, with the range's
            // getValue() result and its min and max attached.
            Target target = new Target(genericRecord, conceptsToBeTagged);
            AssignedTag assignedTag = result.assignTag(this, target, elevationErrorTag);
            assignedTag.additionalTag(calculatedElevationTag, elevationRange.getValue());
           
            assignedTag.additionalTag(calculatedMinimumElevation, minEleMap);
            assignedTag.additionalTag(calculatedMaximumElevation, maxEleMap);
            
            ret = false;
        }
        else {
            // With either map bound missing, no comparison is possible; the record gets the noData
            // WARN tag and still counts as failed.
            Target target = new Target(genericRecord, conceptsToBeTagged);
            result.assignTag(this, target, noDataTag);
            ret = false;
        }
        
        return ret;
    }

    public String getVersion() {
        String cvsRevision = "$Revision: 1.4 $";
        // Strips the keyword wrapper: the substring from index 10 drops "$Revision:", the end
        // index drops the closing " $", and trim removes the leading space, giving "1.4".
        return cvsRevision.substring(10, cvsRevision.length()-2).trim();
    }
}
