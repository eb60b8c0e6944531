package com.aws.WallpaperAutoSet.Activities;

import android.os.Bundle;

import com.aws.WallpaperAutoSet.R;

// This class asks a user whether they want to delete the current displayed wallpaper
public class DeleteWallpaper extends ImageConfirmActivity
{
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// If the base class left these views unset, no text is filled in and no delete listener is
		// attached.
		if (messageText == null || yesButton == null) {
			return;
		}

		String deleteText = String.format(
			this.getResources().getString(R.string.ask_wallpaper_delete), 
			wallpaper.getCurrentWallpaper());
		messageText.setText(deleteText);
		setTitle(R.string.delete_current_wallpaper);

		yesButton.setOnClickListener(new DeleteWallpaperClickListener(this, wallpaper.getCurrentWallpaper()));
	}
}
