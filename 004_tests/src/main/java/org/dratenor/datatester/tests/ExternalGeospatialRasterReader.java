/*
 * Contract for reading raster values at a longitude and latitude; getValueRange also takes an
 * uncertainty, and ElevationErrorTest compares the range it returns with recorded elevations.
 */
package org.dratenor.datatester.tests;

import org.dratenor.datatester.exception.TestProcessingException;

public interface ExternalGeospatialRasterReader {
 /**
     * Returns a value from a raster map.
     */
    public Double getValue(Double longitude, Double latitude, String rasterAttributeId) throws TestProcessingException;


    public ValueRange getValueRange(Double longitude, Double latitude, Double uncertainty, String rasterAttributeId) throws TestProcessingException;
}
