/*
 * Runs on the handler's thread with BitmapLoader's result. It first dismisses any progress dialog.
 * When no usable bitmap arrived, it shows a toast and finishes the activity. Otherwise it hands
 * the bitmap to the activity and its view, then resets the crop rectangle.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class BitmapLoadHandler extends Handler {
	final EditImageActivity activity;
	BitmapLoadHandler(EditImageActivity activity) { super(); this.activity = activity; }
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		BitmapHolder holder = (BitmapHolder) msg.obj;
		if ((holder == null) || (holder.bitmap == null)) {
			Toast.makeText(activity, R.string.check_your_files, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		// A recycled bitmap can't be drawn, so it counts as a failed load.
		if ((holder == null) || (holder.bitmap == null) || (holder.bitmap.isRecycled())) {
			Toast.makeText(activity, R.string.check_your_files, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		activity.bitmap = holder.bitmap;					
		activity.imageView.setImage(holder.bitmap);
		// initCropRect runs only after activity.bitmap and the view's image are both set.
		EditImageActivity.initCropRect(activity);
	}
}
