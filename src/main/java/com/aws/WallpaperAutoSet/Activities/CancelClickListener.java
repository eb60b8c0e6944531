/*
 * Negative button of the wallpaper confirmation built by FileSelectHandler; it does nothing, so
 * the click only closes the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final FileSelectHandler owner;
	CancelClickListener(FileSelectHandler owner) { this.owner = owner; }
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}
