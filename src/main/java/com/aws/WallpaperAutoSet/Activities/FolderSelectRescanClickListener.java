/*
 * Rescan button of FolderSelecter: starts a scan that reports to rescanHandler, or reloads the
 * grid at once when no scan is started.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.ProgressDialog;
import android.view.View;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class FolderSelectRescanClickListener implements View.OnClickListener {
    final FolderSelecter owner;

    FolderSelectRescanClickListener(FolderSelecter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Same shape as the folders button but uses rescanHandler: true shows a progress dialog,
        // false reloads items right away.
        if (owner.app.startScan(owner.rescanHandler, null, false)){
            // Any dialog already held in scanProgressDialog is replaced by this one; the folders
            // button sets the same field.
            owner.scanProgressDialog = ProgressDialog.show(owner, owner.getResources().getString(ImageBrowserBase.progressTitleRes), owner.getResources().getString(ImageBrowserBase.progressMessageRes), false);
        } else
            owner.loadItems();
    }
}
