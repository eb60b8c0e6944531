/*
 * Starts saving the crop. It checks that a bitmap is loaded and that the crop is at least 3 pixels
 * in each direction. It then shows a blocking progress dialog and runs CropSaver on a new thread.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.ProgressDialog;
import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class CropClickListener implements View.OnClickListener {
	final EditImageActivity activity;
	CropClickListener(EditImageActivity activity) { this.activity = activity; }
	@Override
	public final void onClick(View v) {
		if (activity.bitmap == null) return;
		final RectF rect = activity.imageView.getCropRect();
		// For example, a 2.5 x 100 rectangle is rejected here.
		if ((rect.width() < 3) || (rect.height() < 3)) {
			Toast.makeText(activity, R.string.wrong_size, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog stays up until a handler clears activity.progressDialog, as ResultHandler
		// does.
		activity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.empty),
				activity.getResources().getString(R.string.loading), true);					
		Thread thread = new Thread(new CropSaver(activity));
		thread.start();
	}
}
