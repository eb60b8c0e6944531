package com.solrodor.android.Components.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

/**
 * Both size queries return Points, and cancelBatchMode and relayoutGrid each return a Bitmap.
 */
public abstract interface PreviewSource
{
  public abstract boolean isRunning();

  public abstract Handler getHandler();

  public abstract boolean isLoaded();

  public abstract Point getPreviewSize();

  public abstract Point getImageSize();

  public abstract Bitmap cancelBatchMode();

  public abstract Bitmap relayoutGrid();
}
