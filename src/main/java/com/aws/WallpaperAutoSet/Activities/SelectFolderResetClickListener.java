/*
 * Clears every folder check and refreshes the list without saving anything to the wallpaper
 * changer.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class SelectFolderResetClickListener implements View.OnClickListener {
    final SelectFolderActivity owner;

    SelectFolderResetClickListener(SelectFolderActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.folderAdapter.clearChecks();
        owner.refreshFolderList();
        owner.getListView().invalidate();
    }
}
