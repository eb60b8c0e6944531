/*
 * Reads the image bounds first and picks a sample size from them. It then decodes the file at that
 * reduced size in RGB_565. Each return path posts exactly one message to activity.loadHandler,
 * carrying either a BitmapHolder or null.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.solrodor.android.Components.util.BitmapDecoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes activity.filePath off the UI thread; results go to loadHandler, where a null obj means
 * the image could not be used.
 */
final class BitmapLoader implements Runnable {
	final EditImageActivity activity;
	BitmapLoader(EditImageActivity activity) { this.activity = activity; }
	@Override
	public final void run() {
		if ((activity.filePath == null) || (activity.filePath.length() == 0)) {
			Message msg = activity.loadHandler.obtainMessage(0, null);
			activity.loadHandler.sendMessage(msg);					
			return;  
		} else {
			// decodeBounds fills decodeOptions, and computeSampleSize reads it; the same options
			// object is reused for the full decode below.
			activity.decodeOptions = BitmapDecoder.decodeBounds(activity.filePath);
			activity.decodeOptions.inSampleSize = EditImageActivity.computeSampleSize(activity.decodeOptions);
			// RGB_565 stores two bytes per pixel, half of what ARGB_8888 needs.
			activity.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;				
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(activity.filePath);
			} catch (final FileNotFoundException e) {
				Message msg = activity.loadHandler.obtainMessage(0, null);
				activity.loadHandler.sendMessage(msg);
				return;
			}					
			Bitmap img = null;
			try {
				// Cleared here in case the bounds pass left it set; while it is true, decodeStream
				// returns no pixels.
				activity.decodeOptions.inJustDecodeBounds = false;
				img = BitmapFactory.decodeStream(fis, null, activity.decodeOptions);
			} catch (final OutOfMemoryError e) { }				
			try {
				fis.close();
			} catch (final IOException e) { }
			// Images narrower or shorter than 2 pixels also count as failures, for example a 1x500
			// strip.
			if ((img == null) || (img.getWidth() < 2) || (img.getHeight() < 2)) {
				final Message msg = activity.loadHandler.obtainMessage(0, null);
				activity.loadHandler.sendMessage(msg);						
				return;
			}
			BitmapHolder holder = new BitmapHolder(activity, img);
			final Message msg = activity.loadHandler.obtainMessage(0, holder);
			activity.loadHandler.sendMessage(msg);
		}				
	}					
}
