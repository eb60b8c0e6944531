package com.solrodor.android.Components.model;

import android.graphics.Bitmap;

/**
 * Returns a thumbnail Bitmap for a path; isReady and release complete the contract.
 */
public abstract interface ThumbnailLoader
{
  public abstract Bitmap loadThumbnail(String path);

  public abstract void release();

  public abstract boolean isReady();
}
