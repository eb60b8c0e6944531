/*
 * Dialog button listener that clears the selection of the FolderSelecter it was built with; which
 * button was pressed is not checked.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class FolderSelecterClearListener implements DialogInterface.OnClickListener {
    final FolderSelecter selecter;

    FolderSelecterClearListener(FolderSelecter selecter) {
        this.selecter = selecter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        FolderSelecter.clearSelection(this.selecter);
    }
}
