/*
 * Dialog OK handler that stores the adapter's checked paths as the wallpaper folders. It then
 * closes SelectFolderActivity with RESULT_OK.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class SelectFolderOkListener implements DialogInterface.OnClickListener {
    final SelectFolderActivity owner;

    SelectFolderOkListener(SelectFolderActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A fresh list is used, so later changes to the adapter's checks do not alter the saved
        // folders.
        List list = new ArrayList();
        list.addAll(owner.folderAdapter.getCheckedPaths());
        owner.app.getWallpaperChanger().setWallpaperFolders(list);
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
