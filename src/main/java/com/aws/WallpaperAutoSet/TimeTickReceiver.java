/*
 * Target of the alarm that WallpaperHelper arms. When scheduling is active, it either re-arms the
 * alarm inside the pause window, or changes the wallpaper and arms the next alarm.
 */
package com.aws.WallpaperAutoSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.solrodor.android.Components.util.ScreenUtils;

public class TimeTickReceiver extends BroadcastReceiver 
{
	public TimeTickReceiver() 
	{
		super();
	}

	@Override
	public void onReceive(Context aContext, Intent aIntent) 
	{
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		AppPreferences pref = app.getPreferences();
		// With skip-on-off set and the screen off, nothing happens here, not even re-arming;
		// ScreenOnOffReceiver takes over at screen on.
		if(pref.isScheduledChangeEnabled() 
				&& pref.isScheduled()
				&& (! pref.isSkipOnOff() || ScreenUtils.isScreenOn(aContext))) 
		{
			
			if((pref.isOnlyOnHome() 
					&& ! Boolean.valueOf(true)))
			{
				WallpaperHelper.scheduleNextChange(aContext, pref);
			}
			else
			if(pref.isInsidePauseWindow())
			{
				WallpaperHelper.scheduleNextChange(aContext, pref);
			}
			else 
			{
				WallpaperRotator wallpaperState = app.getWallpaperChanger();			
				// The screen-off path is reachable only without skip-on-off and changes
				// synchronously; with the screen on, the service makes the change and, through
				// Start Next, arms the next alarm.
				if(! ScreenUtils.isScreenOn(aContext))
				{
					WallpaperHelper.changeWallpaper(pref, wallpaperState, "On schedule", true);
					WallpaperHelper.scheduleNextChange(aContext, pref);
				}
				else
				{
					WallpaperHelper.startChangeService(aContext, "On schedule", true, true);
				}
			}
		}
	}
}
