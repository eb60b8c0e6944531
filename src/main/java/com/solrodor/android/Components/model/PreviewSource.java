package com.solrodor.android.Components.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

/**
 * Both size queries return Points, and both button queries return a Bitmap.
 */
public interface PreviewSource
{
  public boolean isBorderDrawn();

  public Handler getHandler();

  public boolean isQuickActionOn();

  public Point getRightButtonSize();

  public Point getLeftButtonSize();

  public Bitmap getRightButtonBitmap();

  public Bitmap getLeftButtonBitmap();
}
