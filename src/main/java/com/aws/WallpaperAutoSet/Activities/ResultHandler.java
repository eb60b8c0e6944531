/*
 * Ends the edit screen after a crop save: it dismisses any progress dialog and finishes with
 * RESULT_OK; msg.what is not read.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	final EditImageActivity activity;
	ResultHandler(EditImageActivity activity) { super(); this.activity = activity; }
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}					
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}					
}
