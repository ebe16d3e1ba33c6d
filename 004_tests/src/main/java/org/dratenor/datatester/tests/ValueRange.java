package org.dratenor.datatester.tests;

/**
 * A value read from a raster, with the least and greatest values around it. A null minimum or
 * maximum means there is no data.
 */
public class ValueRange {

    private Double min;
    private Double max;
    private Double value;

    public ValueRange(Double min, Double max, Double value) {
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public Double getValue() {
        return value;
    }
}
