/*
 * Contract for vector map lookups: the feature found at a point for a given attribute, and the
 * distance from the point to a named feature, both used by GeographicErrorTest.
 */
package org.dratenor.datatester.tests;

import org.dratenor.datatester.exception.TestProcessingException;

public interface ExternalGeospatialVectorReader {

  /**
     * Obtains the feature to which a location belongs.
     */
    public String getFeature(Double longitude, Double latitude, String vectorAttributeId) throws TestProcessingException;


    public Double getDistance(Double longitude, Double latitude, String vectorAttributeId, String feature) throws TestProcessingException;
}
