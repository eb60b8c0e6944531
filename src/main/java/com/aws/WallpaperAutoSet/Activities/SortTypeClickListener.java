/*
 * Single-choice listener of FolderSelecter's sort dialog. which is the row index, 0 to 3, in the
 * order the dialog lists the sort names.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SortTypeClickListener implements DialogInterface.OnClickListener {
	final FolderSelecter folderSelecter;
	SortTypeClickListener(FolderSelecter folderSelecter) { this.folderSelecter = folderSelecter; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The chosen list index is saved as the sort type, then the current folder is reloaded.
		folderSelecter.app.getAppSettings().setSortType(which);					// sort
		dialog.dismiss();
		folderSelecter.openFolder(folderSelecter.currentFolder);
	}
}
