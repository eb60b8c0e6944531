/*
 * After a scan ends on the owner's queue, dismisses and clears FolderSelecter's progress dialog,
 * then reloads the owner's items.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.os.Handler;
import android.os.Message;

final class FolderSelectRefreshHandler extends Handler {
    final FolderSelecter owner;

    FolderSelectRefreshHandler(FolderSelecter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.scanProgressDialog != null) {
            owner.scanProgressDialog.dismiss();
            owner.scanProgressDialog = null;
        }
        owner.loadItems();
    }
}
