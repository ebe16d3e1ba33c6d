/*
 * Page bean that loads an image through the shared ImageManager. The image type, key and an
 * optional second key are set from the request; getImage chooses the two- or three-argument lookup
 * depending on whether the second key was ever set. Missing parameters or a failed lookup yield
 * null.
 */
package org.dratenor.ui;

import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;
import org.dratenor.image.ImageManager;

/**
 * UIManager for images. Provides access to ImageManager.
 */
public class ImageDisplayManager extends UIManager {

  static Logger logger = Logger.getLogger(ImageDisplayManager.class);

  private String type;
  private int key;
  private int secondKey;
  /**
   * Tracks whether setSecondKey was called, so a second key of 0 is still passed through.
   */
  private boolean secondKeySet;

  public ImageDisplayManager() {
    super();
    this.type = null;
    this.key = 0;
    this.secondKeySet = false;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return this.type;
  }

  public void setKey(int key) {
    this.key = key;
  }

  public int getKey() {
    return this.key;
  }

  public void setSecondKey(int secondKey) {
    this.secondKey = secondKey;
    this.secondKeySet = true;
  }

  public int getSecondKey() {
    return this.secondKey;
  }

  /**
   * Returns instance of appropriate image, using ImageManager.
   */
  public BufferedImage getImage() {
    BufferedImage bufferedImage = null;
    // A null type or zero key skips the lookup and returns null.
    if (type != null && key != 0) {
      try {
        ImageManager imageManager = ImageManager.getInstance();
        if (this.secondKeySet) {
          bufferedImage = imageManager.getImage(type, key, secondKey);
        } else {
          bufferedImage = imageManager.getImage(type, key);
        }
      }
      catch (Exception e) {
        logger.error("getImage: Exception", e);
      }
    }
    return bufferedImage;
  }

}
