package com.solrodor.android.Components.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

/**
 * Both size queries return Points, and both button queries return a Bitmap.
 */
public abstract interface PreviewSource
{
  public abstract boolean isBorderDrawn();

  public abstract Handler getHandler();

  public abstract boolean isQuickActionOn();

  public abstract Point getRightButtonSize();

  public abstract Point getLeftButtonSize();

  public abstract Bitmap getRightButtonBitmap();

  public abstract Bitmap getLeftButtonBitmap();
}
