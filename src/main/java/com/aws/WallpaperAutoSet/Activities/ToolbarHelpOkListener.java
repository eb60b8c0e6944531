/*
 * OK button of the toolbar help dialog. Like the main help's OK button, it asks the browser to
 * refresh its folder only when shouldRefresh was true at construction.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class ToolbarHelpOkListener implements DialogInterface.OnClickListener {
     final boolean shouldRefresh;
    final ImageBrowserBase browser;
    ToolbarHelpOkListener(boolean shouldRefresh, ImageBrowserBase browser) {
   	 this.shouldRefresh = shouldRefresh;
   	 this.browser = browser;
    }
     @Override
     public final void onClick(DialogInterface dialog, int which) {
         if (shouldRefresh)	browser.requestFolderRefresh();
     }
 }
