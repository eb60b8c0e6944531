package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SelectFolderCancelListener implements DialogInterface.OnClickListener {
    final SelectFolderActivity owner;

    SelectFolderCancelListener(SelectFolderActivity selectfolderactivity) {
        owner = selectfolderactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // Finishes without saving folders or setting a result.
        owner.finish();
    }
}
