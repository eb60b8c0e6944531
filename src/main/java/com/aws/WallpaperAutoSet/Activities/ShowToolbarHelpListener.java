/*
 * Negative button of the main help dialog. It opens the toolbar help with the same fullscreen and
 * refresh settings, and that dialog passes them on again.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class ShowToolbarHelpListener implements DialogInterface.OnClickListener {
     final ImageBrowserBase browser;
     final Boolean fullscreen;
     final boolean shouldRefresh;
	ShowToolbarHelpListener(ImageBrowserBase browser, Boolean fullscreen, boolean shouldRefresh) {
		this.browser = browser;
		this.fullscreen = fullscreen;
		this.shouldRefresh = shouldRefresh;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        HelpDialogs.showToolbarHelpDialog(browser, fullscreen, shouldRefresh);
    }
 }
