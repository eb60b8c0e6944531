package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click does nothing, so its button just closes the dialog as
 * AlertDialog buttons do.
 */
final class FolderSelecterNoOpListener implements DialogInterface.OnClickListener {
    final FolderSelecter selecter;

    FolderSelecterNoOpListener(FolderSelecter selecter) {
        this.selecter = selecter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
