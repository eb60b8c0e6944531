/*
 * Negative button of the toolbar help dialog. It reopens the main help with the same fullscreen
 * and refresh settings, so the user can switch between the two dialogs.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class ShowHelpListener implements DialogInterface.OnClickListener {
     final ImageBrowserBase browser;
     final Boolean fullscreen;
     final boolean shouldRefresh;
	ShowHelpListener(ImageBrowserBase browser, Boolean fullscreen, boolean shouldRefresh) {
		this.browser = browser;
		this.fullscreen = fullscreen;
		this.shouldRefresh = shouldRefresh;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        HelpDialogs.showHelpDialog(browser, fullscreen, shouldRefresh);
    }
 }
