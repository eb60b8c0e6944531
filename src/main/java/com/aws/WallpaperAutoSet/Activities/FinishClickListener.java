/*
 * Closes the edit screen without saving; no result code is set here.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final EditImageActivity activity;
	FinishClickListener(EditImageActivity activity) { this.activity = activity; }
	@Override
	public final void onClick(View v) {
		activity.finish();					
	}					
}
