/*
 * Positive button of the main help dialog. It asks the browser to refresh its folder only when
 * shouldRefresh was true at construction; otherwise the click only closes the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
     final boolean shouldRefresh;
     final ImageBrowserBase browser;
     ConfirmClickListener(boolean shouldRefresh, ImageBrowserBase browser) {
    	 this.shouldRefresh = shouldRefresh;
    	 this.browser = browser;
     }
     @Override
     public final void onClick(DialogInterface dialog, int which) {
         if (shouldRefresh)	browser.requestFolderRefresh();
     }
 }
