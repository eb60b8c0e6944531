/*
 * Handles the folders button of FolderSelecter. It either starts a scan, or it decides right away
 * and opens the folder picker for a result. The scan, the message dialog and the picker all read
 * the owner's shared fields: app, folderHandler and scanProgressDialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.Components.util.DialogHelper;

final class FolderSelectFoldersClickListener implements View.OnClickListener {
    final FolderSelecter owner;

    FolderSelectFoldersClickListener(FolderSelecter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A true result from startScan shows the progress dialog and leaves folderHandler to open
        // the picker. False decides now: an empty app shows the message dialog, anything else
        // opens the picker.
        if (owner.app.startScan(owner.folderHandler, null, false)){
            // The dialog is kept in owner.scanProgressDialog, the same field the rescan button
            // writes. The final false makes it a determinate dialog.
            owner.scanProgressDialog = ProgressDialog.show(owner, owner.getResources().getString(ImageBrowserBase.progressTitleRes), owner.getResources().getString(ImageBrowserBase.progressMessageRes), false);
        } else if (owner.app.isEmpty())
            DialogHelper.showMessageDialog(owner, owner.app.getAppSettings().isDebugBuild());
        else{
            Intent intent = new Intent();
            intent.setClass(owner, SelectFolderActivity.class);
            // SELECT_FOLDER_REQUEST tags the picker's result so it can be told apart from the
            // other requests this activity starts.
            owner.startActivityForResult(intent, FolderSelecter.SELECT_FOLDER_REQUEST);
        }
    }
}
