/*
 * Flips the ratio button's label between portrait and landscape, then resets the crop rectangle.
 * The label text is itself the orientation state that CropSaver later compares against the
 * portrait string.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

import com.aws.WallpaperAutoSet.R;

final class OrientationToggleListener implements View.OnClickListener {
	final EditImageActivity activity;
	OrientationToggleListener(EditImageActivity activity) { this.activity = activity; }
	@Override
	public final void onClick(View v) {
		if (activity.ratioButton.getText().toString().equals(activity.ratioButton.getResources().
				getString(R.string.portrait))) {
			activity.ratioButton.setText(R.string.landscope);
		} else {
			activity.ratioButton.setText(R.string.portrait);
		}
		EditImageActivity.initCropRect(activity);					
	}
}
