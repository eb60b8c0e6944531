package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final FullScreenActivityBase activity;
	
	NoOpDialogListener(FullScreenActivityBase activity) {
		this.activity = activity;
	}
	
	/**
	 * For dialogs that belong to no full screen activity, such as DialogHelper's.
	 */
	public NoOpDialogListener() {
		this(null);
	}
	
	/**
	 * Empty: a click changes no state beyond what the dialog itself does.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}
