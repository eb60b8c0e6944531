package com.solrodor.android.Components.model;

import android.graphics.Bitmap;

/**
 * Returns a thumbnail Bitmap for a path and tells whether thumbnails are cropped to a square;
 * isReady and release complete the contract.
 */
public abstract interface ThumbnailLoader
{
  public abstract Bitmap loadThumbnail(String path);

  public abstract void release();

  public abstract boolean isReady();

  public abstract boolean getCropThumbnail();
}
