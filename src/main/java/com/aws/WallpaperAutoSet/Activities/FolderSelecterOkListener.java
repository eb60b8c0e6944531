/*
 * OK listener for a FolderSelecter dialog that reads the checked paths from the selecter's folder
 * selection, then either selects the current folder or hands over to
 * FolderSelecter.selectItPromptMissing.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.solrodor.android.Components.Objects.SettingsBase;

final class FolderSelecterOkListener implements DialogInterface.OnClickListener {
    final FolderSelecter selecter;

    FolderSelecterOkListener(FolderSelecter selecter) {
        this.selecter = selecter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        String[] selectedFolders = this.selecter.folderSelection.getCheckedPaths();
        // No checked path selects the current folder. One or more go through the prompting path.
        if (selectedFolders == null || selectedFolders.length == 0) {
            this.selecter.selectCurrentFolder();
            return;
        }
        FolderSelecter folderSelecter = this.selecter;
        this.selecter.app.getAppSettings();
        // The flag passed on is read from SettingsBase.isDebugBuild() at the moment of the click.
        FolderSelecter.selectItPromptMissing(folderSelecter, SettingsBase.isDebugBuild());
    }
}
