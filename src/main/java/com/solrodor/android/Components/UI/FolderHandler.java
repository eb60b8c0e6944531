/*
 * Any message closes FoldersActivity's progress dialog, and what is never checked. Nulling the
 * field makes a second message a no-op.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the end of a folder scan started from FoldersActivity and closes its progress dialog.
 */
final class FolderHandler extends Handler {

	final FoldersActivity activity;

	FolderHandler(FoldersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
	}
}
