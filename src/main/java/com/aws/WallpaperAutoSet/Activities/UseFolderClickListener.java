/*
 * OK button of the use-folder dialog: the wallpaper folder list becomes just the folder
 * FolderSelecter shows at the moment of the tap.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

/**
 * Dialog button that selects the folder currently shown in folderSelecter.
 */
final class UseFolderClickListener implements DialogInterface.OnClickListener {
	final FolderSelecter folderSelecter;
	UseFolderClickListener(FolderSelecter folderSelecter) { this.folderSelecter = folderSelecter; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		folderSelecter.selectCurrentFolder();
	}
}
