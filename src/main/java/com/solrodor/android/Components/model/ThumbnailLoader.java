package com.solrodor.android.Components.model;

import android.graphics.Bitmap;

/**
 * Returns a thumbnail Bitmap for a path and tells whether thumbnails are cropped to a square;
 * isReady and release complete the contract.
 */
public interface ThumbnailLoader
{
  public Bitmap loadThumbnail(String path);

  public void release();

  public boolean isReady();

  public boolean getCropThumbnail();
}
