/*
 * Describes one image by its id, thumbnail and source paths, selection state and list position.
 */
package com.solvetro.bean;

import java.io.Serializable;

/**
 * 照片的Bean
 * 
 */
public class ImageItem implements Serializable {
  public String imageId;
  public String thumbnailPath;
  public String sourcePath;
  public boolean isSelected = false;
  public int listPosition;

    private static final long serialVersionUID = -7188270558443739436L;

}
