/*
 * Pairs a decoded bitmap with its edit activity so BitmapLoader can pass both in one message;
 * cropRect starts out null.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class BitmapHolder {
	final EditImageActivity activity;
	public BitmapHolder(EditImageActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.cropRect = null;
	}
	Bitmap bitmap;
	RectF cropRect;
}
