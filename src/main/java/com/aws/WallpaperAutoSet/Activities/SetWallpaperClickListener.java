/*
 * OK button of the wallpaper confirmation. It starts a ChangeWallpaperTask for the chosen path and
 * keeps it in folderSelecter.wallpaperSetTask, replacing any earlier reference.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.aws.WallpaperAutoSet.Objects.ChangeWallpaperTask;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

final class SetWallpaperClickListener implements DialogInterface.OnClickListener {
	final FileSelectHandler owner;
	final String path;
	SetWallpaperClickListener(FileSelectHandler owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.folderSelecter.wallpaperSetTask = new ChangeWallpaperTask(path, (WPCApplication) owner.folderSelecter.app, owner.folderSelecter);
		owner.folderSelecter.wallpaperSetTask.start();
	}
}
