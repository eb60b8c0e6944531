/*
 * Confirms a clear-wallpaper dialog: any button it is set on calls clearWallpaper on the rotator
 * fixed at construction, and which button was pressed is ignored.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;

/**
 * Dialog button that clears the wallpaper through the given WallpaperRotator.
 */
final class ClearWallpaperClickListener implements DialogInterface.OnClickListener {
	final WallpaperRotator target;
	ClearWallpaperClickListener(WallpaperRotator target) { this.target = target; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		target.clearWallpaper();
	}
}
