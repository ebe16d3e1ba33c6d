/*
 * Renders a taxon occurrence map as an RGB image. Georeferenced records come from the configured
 * data bean factory, optionally limited to one resource, and are collected into a point
 * collection. That collection is passed through mergeClosestPoints before drawing. The map is an
 * equirectangular grid at SCALE pixels per degree, with a red square for each point in the
 * collection. One eagerly created instance is shared through getInstance.
 */
package org.dratenor.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.GeoRecordDataBean;
import org.dratenor.util.Point;
import org.dratenor.util.PointCollection;

/**
 * Draws images for the pages. Type "taxon": the occurrence map of a taxon's georeferenced
 * records, of one resource when a second key is given; the world in longitude and latitude, a
 * dot where there are records.
 */
public class ImageManager
{
  public static final String TYPE_TAXON = "taxon";

  /**
   * Pixels per degree; the canvas is 360*SCALE by 180*SCALE, which is 720 by 360 at 2.
   */
  private static final int SCALE = 2;
  private static final int MAXIMUM_POINTS = 1000;

  private static ImageManager instance = new ImageManager();

  private ImageManager()
  {
  }

  public static ImageManager getInstance()
  {
    return instance;
  }

  public BufferedImage getImage(String type, int key) throws Exception
  {
    // A second key of 0 means no resource filter.
    return getImage(type, key, 0);
  }

  public BufferedImage getImage(String type, int key, int secondKey) throws Exception
  {
    // Any type other than "taxon", including null, is rejected before any data is read.
    if (!TYPE_TAXON.equals(type))
    {
      throw new IllegalArgumentException("Unknown image type: " + type);
    }
    DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
    // Zero selects every georeferenced record of the taxon; any other value restricts them to that
    // resource.
    ArrayList geoRecords = secondKey == 0 ? factory.getGeoreferencedGeoRecordDataBeansByTaxonKey(key)
      : factory.getGeoreferencedGeoRecordDataBeansByTaxonKeyAndResourceKey(key, secondKey);
    PointCollection points = new PointCollection();
    for (int i = 0; i < geoRecords.size(); i++)
    {
      GeoRecordDataBean geo = (GeoRecordDataBean) geoRecords.get(i);
      points.add(new Point(points, geo.getLongitude(), geo.getLatitude()));
    }
    points.mergeClosestPoints(MAXIMUM_POINTS);

    BufferedImage image = new BufferedImage(360 * SCALE, 180 * SCALE, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    graphics.setColor(new Color(0xD0E4F5));
    graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
    graphics.setColor(Color.GRAY);
    // Meridians are drawn every 30 degrees from 30 to 330, 11 lines; parallels only below 180, 5
    // lines from 30 to 150.
    for (int degrees = 30; degrees < 360; degrees += 30)
    {
      graphics.drawLine(degrees * SCALE, 0, degrees * SCALE, image.getHeight());
      if (degrees < 180)
      {
        graphics.drawLine(0, degrees * SCALE, image.getWidth(), degrees * SCALE);
      }
    }
    graphics.setColor(Color.RED);
    for (Iterator i = points.iterator(); i.hasNext();)
    {
      Point point = (Point) i.next();
      // Longitude -180 maps to x 0 and latitude 90 to y 0; for example, longitude 10 and latitude
      // 50 give x 380 and y 80.
      int x = (int) ((point.getLongitude().floatValue() + 180) * SCALE);
      int y = (int) ((90 - point.getLatitude().floatValue()) * SCALE);
      // The square is 5 pixels wide, centred on the point, spanning x-2 to x+2.
      graphics.fillRect(x - 2, y - 2, 5, 5);
    }
    graphics.dispose();
    return image;
  }
}
