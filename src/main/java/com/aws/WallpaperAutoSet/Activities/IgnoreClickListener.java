/*
 * Dialog button handler that does nothing, so the click only closes the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // ignore click
    }
}
