/*
 * Closes SelectFolderActivity when the dialog button is pressed, discarding the current folder
 * checks.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SelectFolderCancelListener implements DialogInterface.OnClickListener {
    final SelectFolderActivity owner;

    SelectFolderCancelListener(SelectFolderActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
