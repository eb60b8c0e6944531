/*
 * Saves the checked folders as the wallpaper folders and returns RESULT_OK to the caller.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class SelectFolderDoneClickListener implements View.OnClickListener {
    final SelectFolderActivity owner;

    SelectFolderDoneClickListener(SelectFolderActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The checked paths are copied into a new list, so the changer holds its own list rather
        // than the adapter's collection.
        List list = new ArrayList();
        list.addAll(owner.folderAdapter.getCheckedPaths());
        owner.app.getWallpaperChanger().setWallpaperFolders(list);
        // The result is set before finish() so that it reaches the calling activity.
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
