/*
 * Runs on the owner's message queue after a scan. It dismisses the scan progress dialog and then
 * routes on the app's image list. A non-empty list opens SelectFolderActivity for a result. An
 * empty or null list shows a message dialog instead. The message contents are never read.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.util.DialogHelper;

import java.util.List;

final class FolderSelectHandler extends Handler {
    final FolderSelecter owner;

    FolderSelectHandler(FolderSelecter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.scanProgressDialog != null) {
            owner.scanProgressDialog.dismiss();
            // Clearing the field lets other code that checks scanProgressDialog for null see that
            // no dialog is showing.
            owner.scanProgressDialog = null;
        }
        List list = owner.app.getImageList();
        if (list != null && list.size() != 0) {
            Intent intent = new Intent();
            intent.setClass(owner, SelectFolderActivity.class);
            // FolderSelecter receives the outcome under SELECT_FOLDER_REQUEST.
            owner.startActivityForResult(intent, FolderSelecter.SELECT_FOLDER_REQUEST);
            return;
        } else {
            DialogHelper.showMessageDialog(owner, owner.app.getAppSettings().isDebugBuild());
            return;
        }
    }
}
