/*
 * On screen on, decides from elapsed time whether a scheduled change is due; on screen off,
 * performs the change for screen-on mode.
 */
package com.aws.WallpaperAutoSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

public class ScreenOnOffReceiver extends BroadcastReceiver 
{
	public ScreenOnOffReceiver() 
	{
		super();
	}

	@Override
	public void onReceive(Context aContext, Intent aIntent) 
	{
		if(aIntent.getAction().equals(Intent.ACTION_SCREEN_ON)) 
		{
			WPCApplication app = (WPCApplication)aContext.getApplicationContext();
			AppPreferences pref = app.getPreferences();
			// When isInsidePauseWindow() is true, no change happens and only the next alarm is
			// armed.
			if(pref.isInsidePauseWindow()) 
			{
				WallpaperHelper.scheduleNextChange(aContext, pref);
			}
			else if(pref.isScheduledChangeEnabled()) 
			{
				// The interval in milliseconds, computed in long: 15 minutes gives 900000.
				long interval = (long)60*1000*pref.getChangeIntervalMinutes();
				long diff = WallpaperHelper.getMillisSinceLastChange(aContext); 
				// Both tests use a 400 ms margin. With an interval of 900000, elapsed 900401 or
				// more changes the wallpaper, exactly 900400 only re-arms the alarm, and anything
				// less does nothing.
				if(interval <= (diff-400)) 
				{
					if(diff > (interval+400)) 
					{
						WallpaperHelper.changeWallpaperIfDue(aContext, "On screen on", true);
					}
					else 
					{
						WallpaperHelper.scheduleNextChange(aContext, pref);
					}
				}
			}
		}
		else
		if (aIntent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			{
				// The change runs while the screen is off and is logged with the label "On screen
				// on".
				WPCApplication app = (WPCApplication)aContext.getApplicationContext();
				if (app.getPreferences().isOnScreenOn() == true)
				{
					WallpaperHelper.startChangeService(aContext, "On screen on", false, false);
				}
			}
		}
	}
}
