/*
 * Performs one wallpaper change per intent on the IntentService worker thread, using the source
 * label and flags that WallpaperHelper.startChangeService puts in the extras, then arms the next
 * scheduled alarm when asked.
 */
package com.aws.WallpaperAutoSet;

import android.app.IntentService;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;

public class ChangeWallpaperService extends IntentService
{
	private WallpaperRotator wallpaperState = null;
	
	public ChangeWallpaperService()
	{
		super("ChangeWallpaperService");
	}
	@Override
	protected void onHandleIntent(Intent intent)
	{
		WPCApplication app = (WPCApplication)getApplicationContext();
		wallpaperState = app.getWallpaperChanger();
		String source = intent.getStringExtra("Source");
		// Absent extras default to LogTime true and Start Next false.
		Boolean logTime = intent.getBooleanExtra("LogTime", true);
		WallpaperHelper.changeWallpaper(app.getPreferences(), wallpaperState, source, logTime);
		Boolean startNext = intent.getBooleanExtra("Start Next", false);
		if (startNext)
		{
			WallpaperHelper.scheduleNextChange(this, app.getPreferences());
		}
	}
}
