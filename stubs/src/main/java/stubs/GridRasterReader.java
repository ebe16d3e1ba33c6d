package stubs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.dratenor.datatester.exception.TestProcessingException;
import org.dratenor.datatester.tests.ExternalGeospatialRasterReader;
import org.dratenor.datatester.tests.ValueRange;

/**
 * Stand-in for an outside raster data source (e.g. an elevation model): reads the ESRI ASCII
 * grid stubs/ATTRIBUTE.asc from the class path, where ATTRIBUTE is the raster attribute id.
 * Uncertainties are in kilometres.
 */
public class GridRasterReader implements ExternalGeospatialRasterReader {

    private static Map grids = new HashMap();

    /** A grid: its header and rows of cells, the first row the northernmost. */
    static class Grid {
        int columns;
        int rows;
        double west;
        double south;
        double cellSize;
        double noData;
        double[][] cells;

        Double value(int row, int column) {
            if (row < 0 || row >= rows || column < 0 || column >= columns || cells[row][column] == noData) {
                return null;
            }
            return new Double(cells[row][column]);
        }
    }

    static synchronized Grid grid(String attributeId) throws TestProcessingException {
        Grid grid = (Grid) grids.get(attributeId);
        if (grid != null) {
            return grid;
        }
        InputStream in = GridRasterReader.class.getResourceAsStream(attributeId + ".asc");
        if (in == null) {
            throw new TestProcessingException("No raster for attribute " + attributeId);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            Map header = new HashMap();
            // Exactly six header lines are read, and ncols, nrows, xllcorner, yllcorner, cellsize
            // and nodata_value must all be among them. The ESRI ASCII grid format lets a file give
            // xllcenter and yllcenter instead of the corner values, or leave out NODATA_value.
            // Such a file fails here with "Cannot read raster", or its first data row is taken as
            // a header line.
            for (int i = 0; i < 6; i++) {
                StringTokenizer line = new StringTokenizer(reader.readLine());
                header.put(line.nextToken().toLowerCase(), new Double(line.nextToken()));
            }
            grid = new Grid();
            grid.columns = ((Double) header.get("ncols")).intValue();
            grid.rows = ((Double) header.get("nrows")).intValue();
            grid.west = ((Double) header.get("xllcorner")).doubleValue();
            grid.south = ((Double) header.get("yllcorner")).doubleValue();
            grid.cellSize = ((Double) header.get("cellsize")).doubleValue();
            grid.noData = ((Double) header.get("nodata_value")).doubleValue();
            grid.cells = new double[grid.rows][grid.columns];
            for (int row = 0; row < grid.rows; row++) {
                StringTokenizer line = new StringTokenizer(reader.readLine());
                for (int column = 0; column < grid.columns; column++) {
                    grid.cells[row][column] = Double.parseDouble(line.nextToken());
                }
            }
            reader.close();
        } catch (Exception e) {
            throw new TestProcessingException("Cannot read raster " + attributeId, e);
        }
        grids.put(attributeId, grid);
        return grid;
    }

    /** The distance in kilometres of two points on the earth. */
    static double distance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2) + Math.cos(Math.toRadians(latitude1))
            * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public Double getValue(Double longitude, Double latitude, String rasterAttributeId) throws TestProcessingException {
        Grid grid = grid(rasterAttributeId);
        int column = (int) Math.floor((longitude.doubleValue() - grid.west) / grid.cellSize);
        int row = grid.rows - 1 - (int) Math.floor((latitude.doubleValue() - grid.south) / grid.cellSize);
        return grid.value(row, column);
    }

    /**
     * The least and greatest values of the cell of the point and of the cells whose centres lie
     * within the uncertainty; null ones where no such cell has data.
     */
    public ValueRange getValueRange(Double longitude, Double latitude, Double uncertainty, String rasterAttributeId)
        throws TestProcessingException {
        Grid grid = grid(rasterAttributeId);
        Double value = getValue(longitude, latitude, rasterAttributeId);
        Double min = value;
        Double max = value;
        for (int row = 0; row < grid.rows; row++) {
            for (int column = 0; column < grid.columns; column++) {
                Double cell = grid.value(row, column);
                double centreLongitude = grid.west + (column + 0.5) * grid.cellSize;
                double centreLatitude = grid.south + (grid.rows - row - 0.5) * grid.cellSize;
                if (cell != null && distance(longitude.doubleValue(), latitude.doubleValue(), centreLongitude,
                    centreLatitude) <= uncertainty.doubleValue()) {
                    min = min == null || cell.doubleValue() < min.doubleValue() ? cell : min;
                    max = max == null || cell.doubleValue() > max.doubleValue() ? cell : max;
                }
            }
        }
        return new ValueRange(min, max, value);
    }
}
