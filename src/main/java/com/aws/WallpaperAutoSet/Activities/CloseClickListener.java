/*
 * Dialog button handler with an empty body; the click only closes the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
