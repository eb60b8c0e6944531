package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final FullScreenActivityBase activity;
	
	NoOpDialogListener(FullScreenActivityBase activity) {
		this.activity = activity;
	}
	
	/**
	 * Empty: a click changes no state beyond what the dialog itself does.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}
