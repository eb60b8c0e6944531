/*
 * Runs off the UI thread. It copies the crop rectangle out of activity.bitmap and shrinks the copy
 * to wallpaper size when it is larger in both directions. It then sets the result as wallpaper
 * through the application's changer and posts a result code to cropResultHandler.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.ScreenUtils;

final class CropSaver implements Runnable {
	final EditImageActivity activity;
	CropSaver(EditImageActivity activity) { this.activity = activity; }
	@Override
	public final void run() {
		int result = 0;
		try {
			final RectF rectf = activity.imageView.getCropRect();
			// Float edges are rounded, so a left edge of 10.4 becomes 10 and a right edge of 99.6
			// becomes 100.
			Rect rect = new Rect(Math.round(rectf.left), Math.round(rectf.top), Math.round(rectf.right), Math.round(rectf.bottom));
			Bitmap bitmap = Bitmap.createBitmap(activity.bitmap, rect.left, rect.top, rect.width(), rect.height());							
			if (bitmap != null) {
				WPCApplication app = ((WPCApplication) activity.getApplicationContext());
				boolean portraitMode = activity.ratioButton.getText().toString().equals(activity.ratioButton.getResources().
						getString(R.string.portrait));
				int width;
				// Landscape wallpapers are twice the shorter screen side wide: with a 720 side,
				// landscape gives 1440 and portrait stays 720.
				if (portraitMode) {
					width = ScreenUtils.getShorterScreenSide(activity.getApplicationContext());
				} else {
					width = ScreenUtils.getShorterScreenSide(activity.getApplicationContext()) * 2;
				}
				int height = ScreenUtils.getWallpaperMinHeight(activity.getApplicationContext());
				// Scaling happens only when both sides are too large; a 2000x900 crop against
				// 1440x1280 keeps its size.
				if ((bitmap.getWidth() > width) && (bitmap.getHeight() > height)) {
					Bitmap scaledBitmap = BitmapDecoder.scaleBitmap(bitmap, height, width, true, true, true);
					if (scaledBitmap != null) {
						// The original is recycled only after a scaled copy exists.
						bitmap.recycle();
						bitmap = scaledBitmap;
					}
				}
				if (!app.getWallpaperChanger().setBitmapWallpaper(bitmap, portraitMode)) result = 0;
				else result = 1;
			} else result = 1;
		} catch (final OutOfMemoryError e) {}
		final Message msg = activity.cropResultHandler.obtainMessage(result);
		activity.cropResultHandler.sendMessage(msg);				
	}
}
