/*
 * Groups a list of ImageItem under one bucket name, with a count and a selected flag.
 */
package com.solvetro.bean;

import java.util.List;

/**
 * 文件夹Bean
 * 
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public boolean selected = false;
  public List<ImageItem> imageList;
}
