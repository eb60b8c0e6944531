/*
 * Loads images for thumbnails, full screen pages and icons in up to three steps. It reads only the
 * bounds, decodes with a power-of-two sample size, then passes the bitmap through scaleBitmap for
 * an exact fit or a centre crop. Running out of memory while decoding or scaling gives null rather
 * than an error, so every caller has to handle null. iconSize is a mutable static that createIcon
 * reads on each call.
 */
package com.solrodor.android.Components.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.solrodor.android.Components.model.ThumbnailLoader;

/**
 * Decodes image files sampled down by powers of two, and scales and crops bitmaps. Sizes are
 * given as height, then width.
 */
public final class BitmapDecoder
{
  /**
   * Side of the square icons made by createIcon.
   */
  public static int iconSize = 64;

  /**
   * Reads only the image size into outWidth and outHeight; no bitmap is decoded. A file that
   * can't be read gives -1 for both.
   */
  public static BitmapFactory.Options decodeBounds(String path)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    return options;
  }

  /**
   * The image size and the largest power-of-two inSampleSize that keeps the decoded image at
   * least height x width, ready to decode with: a 4000 x 3000 image against 1280 x 1440 gives 2.
   */
  public static BitmapFactory.Options getSampleOptions(String path, int height, int width)
  {
    BitmapFactory.Options options = decodeBounds(path);
    // The options object from decodeBounds is reused for the real decode, so the bounds flag must
    // be cleared here or decodeFile would again return no bitmap.
    options.inJustDecodeBounds = false;
    options.inSampleSize = 1;

    // Doubling stops before either side would fall under the target. A file 3000 high and 4000
    // wide against 1000 x 1000 keeps 2 (1500 x 2000), then fails at 4 (750 high) and ends at 2.
    // With a positive target, an unreadable file's -1 sizes keep the loop from running.
    while ((options.outHeight / (options.inSampleSize * 2) >= height) &&
        (options.outWidth / (options.inSampleSize * 2) >= width)) {
      options.inSampleSize *= 2;
    }

    return options;
  }

  /**
   * Null when the file can't be decoded or memory runs out.
   */
  private static Bitmap decodeSampled(String path, int height, int width)
  {
    try {
      return BitmapFactory.decodeFile(path, getSampleOptions(path, height, width));
    }
    catch (OutOfMemoryError e)
    {
      return null;
    }
  }

  /**
   * A thumbnail that fits a size x size square: the loader's own thumbnail when it has one, else
   * the sampled file. With crop, and the loader's crop setting on, it fills the square and only
   * the centre is kept.
   */
  public static Bitmap decode(String path, ThumbnailLoader loader, int size, boolean crop)
  {
    Bitmap bmp = loader.loadThumbnail(path);

    if (bmp == null) {
      bmp = decodeSampled(path, size, size);
    }
    if (bmp == null) {
      return null;
    }

    // recycle is on, so the loaded or decoded bitmap is recycled whenever scaling produces a
    // different one, and only the returned bitmap stays usable.
    return scaleBitmap(bmp, size, size, true, crop && loader.getCropThumbnail(), true);
  }

  /**
   * The image for a full screen view, sampled down while it stays at least as large as the longer
   * screen side both ways.
   */
  public static Bitmap loadBitmap(Context context, String path)
  {
    int side = ScreenUtils.getLongerScreenSide(context);

    // No scaling follows, so the decoded image keeps its aspect and can still be larger than the
    // side, with at least one dimension under twice it.
    return decodeSampled(path, side, side);
  }

  /**
   * A dialog icon of the image file, cropped to the icon size of the screen.
   */
  public static Bitmap loadIcon(Activity activity, String path)
  {
    Point size = ScreenUtils.getIconDimensions(activity);
    // Point.y is the icon height and x its width, matching the height-first order of the decoder's
    // methods.
    Bitmap bmp = decodeSampled(path, size.y, size.x);

    return bmp == null ? null : scaleBitmap(bmp, size.y, size.x, true, true, true);
  }

  /**
   * A square icon of iconSize cut from the bitmap, which is kept. A null bitmap gives null.
   */
  public static Bitmap createIcon(Bitmap source)
  {
    // recycle is off, so the caller's bitmap stays usable; crop is on, so the icon fills the whole
    // square.
    return source == null ? null : scaleBitmap(source, iconSize, iconSize, true, true, false);
  }

  /**
   * For an image of width x height to set as wallpaper, whose size is the minimum wallpaper height
   * by one shorter screen side (screenAspect) or two: out[0] (shrink) when the image is larger
   * than the wallpaper either way, out[1] (crop) when it is larger both ways, so that it can fill
   * the wallpaper without being enlarged.
   */
  public static void computeCropFlags(int width, int height, Context context, Boolean screenAspect, boolean[] out)
  {
    int wallpaperHeight = ScreenUtils.getWallpaperMinHeight(context);
    // screenAspect is a boxed Boolean and is unboxed here, so null throws. Without it the
    // wallpaper is two shorter sides wide: a 1080 side gives 2160.
    int wallpaperWidth = screenAspect ? ScreenUtils.getShorterScreenSide(context) : ScreenUtils.getShorterScreenSide(context) * 2;

    // For a wallpaper 2160 wide and 1920 high, a 3000 x 1500 image gets shrink without crop, and a
    // 3000 x 2000 image gets both.
    out[0] = (width > wallpaperWidth) || (height > wallpaperHeight);
    out[1] = (width > wallpaperWidth) && (height > wallpaperHeight);
  }

  /**
   * Scales the bitmap to fit in height x width with its aspect kept or, with crop, to fill it, of
   * which the centre is kept. With recycle the source is recycled once a new bitmap was made.
   * Returns null when memory runs out.
   */
  public static Bitmap scaleBitmap(Bitmap source, int height, int width, boolean filter, boolean crop, boolean recycle)
  {
    float scaleX = (float)width / source.getWidth();
    float scaleY = (float)height / source.getHeight();
    // Fit takes the smaller ratio so both sides stay within the box, and crop takes the larger so
    // both reach it. A source 200 wide and 100 high in a 50 x 50 box scales by 0.25 to 50 x 25 for
    // fit, or by 0.5 to 100 x 50 for crop.
    float scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
    // Rounding can give zero for a very thin source, so each side is held at one pixel at least.
    int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
    int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
    Bitmap result = null;

    try {
      result = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, filter);

      // For the 100 x 50 crop, the cut starts at x 25, y 0 and keeps a 50 x 50 centre. The min
      // calls keep the cut inside the scaled bitmap when rounding left one side shorter than the
      // box.
      if (crop && ((scaledWidth > width) || (scaledHeight > height))) {
        Bitmap scaled = result;
        result = Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2,
            Math.min(width, scaledWidth), Math.min(height, scaledHeight));
        // createScaledBitmap and createBitmap may hand back their input when the size doesn't
        // change. The intermediate is therefore recycled only when it is neither the source nor
        // the result.
        if ((scaled != source) && (scaled != result)) {
          scaled.recycle();
        }
      }
    }
    catch (OutOfMemoryError e)
    {
      result = null;
    }
    // The source is kept when scaling returned it or failed, so a null result never leaves the
    // caller holding a recycled bitmap.
    if (recycle && (result != null) && (result != source)) {
      source.recycle();
    }

    return result;
  }
}
