/*
 * Loads each attribute's regions once from a resource named after the attribute, next to this
 * class, keeping only lines with exactly two tab-separated fields, and caches them in load order.
 * It then gives the first region that covers a point, or the distance from the nearest point of a
 * named region using GridRasterReader.distance.
 */
package stubs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dratenor.datatester.exception.TestProcessingException;
import org.dratenor.datatester.tests.ExternalGeospatialVectorReader;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.operation.distance.DistanceOp;

/**
 * Stand-in for an outside vector data source of named regions (e.g. countries): reads
 * stubs/ATTRIBUTE.wkt from the class path, one region a line, its name and its polygon in WKT
 * (longitude latitude) separated by a tab. Distances are in kilometres.
 */
public class RegionVectorReader implements ExternalGeospatialVectorReader {

    private static Map layers = new HashMap();
    private static GeometryFactory geometryFactory = new GeometryFactory();

    static synchronized Map layer(String attributeId) throws TestProcessingException {
        Map layer = (Map) layers.get(attributeId);
        if (layer != null) {
            return layer;
        }
        InputStream in = RegionVectorReader.class.getResourceAsStream(attributeId + ".wkt");
        if (in == null) {
            throw new TestProcessingException("No regions for attribute " + attributeId);
        }
        layer = new LinkedHashMap();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            WKTReader wkt = new WKTReader(geometryFactory);
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] region = line.split("\t");
                if (region.length == 2) {
                    layer.put(region[0], wkt.read(region[1]));
                }
            }
            reader.close();
        } catch (Exception e) {
            throw new TestProcessingException("Cannot read regions " + attributeId, e);
        }
        layers.put(attributeId, layer);
        return layer;
    }

    private static Point point(Double longitude, Double latitude) {
        return geometryFactory.createPoint(new Coordinate(longitude.doubleValue(), latitude.doubleValue()));
    }

    /** The region that holds the point; null where none does. */
    public String getFeature(Double longitude, Double latitude, String vectorAttributeId)
        throws TestProcessingException {
        Point point = point(longitude, latitude);
        Map layer = layer(vectorAttributeId);
        for (Object name : layer.keySet()) {
            if (((Geometry) layer.get(name)).covers(point)) {
                return (String) name;
            }
        }
        return null;
    }

    /** The distance from the point to the named region, 0 inside it. */
    public Double getDistance(Double longitude, Double latitude, String vectorAttributeId, String feature)
        throws TestProcessingException {
        Map layer = layer(vectorAttributeId);
        Geometry region = null;
        for (Object name : layer.keySet()) {
            if (((String) name).equalsIgnoreCase(feature)) {
                region = (Geometry) layer.get(name);
            }
        }
        if (region == null) {
            throw new TestProcessingException("Unknown region " + feature + " in " + vectorAttributeId);
        }
        Coordinate[] nearest = DistanceOp.nearestPoints(region, point(longitude, latitude));
        return new Double(GridRasterReader.distance(longitude.doubleValue(), latitude.doubleValue(), nearest[0].x,
            nearest[0].y));
    }
}
