/*
 * Restores the app's wallpaper behaviour after boot from AppPreferences. The portrait step runs on
 * its own; after it, one branch of the else-if chain is taken, with the every-boot branches
 * checked before the scheduling ones, and the shake check runs last regardless. bPortraitEnabled
 * records that the schedule service was already started, so two of the later branches do not start
 * it again.
 */
package com.aws.WallpaperAutoSet;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

//	on boot the reboot receiver:
//	sets the suggested desired dimensions when portrait wallpapers are enabled
//	and starts either:
//	- the schedule service
//	- or the change wallpaper service and then schedules the next wallpaper change
public class RebootReceiver extends BroadcastReceiver
{
	private WallpaperRotator wallpaperState = null;
	@Override
	public void onReceive(Context aContext, Intent aIntent)
	{
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		AppPreferences pref = app.getPreferences();
		
		wallpaperState = app.getWallpaperChanger();
		
		Boolean bPortraitEnabled = false;
		
		if(wallpaperState.isPortraitWallpaper() 
				&& pref.isPortraitEnabled())
		{
			
			WallpaperManager wpManager = WallpaperManager.getInstance(aContext);
			wpManager.suggestDesiredDimensions(
					ScreenUtils.getShorterScreenSide(aContext), 
					ScreenUtils.getWallpaperMinHeight(aContext));
			
			WallpaperHelper.startScheduleService(aContext);
			bPortraitEnabled = true;
		}
		
		
		if( ! FileUtils.isExternalStorageMounted() 
				&& pref.isEveryBoot())
		{
			PackageManager pm = aContext.getPackageManager();
			// isEveryBoot is true in this branch, so state is always
			// COMPONENT_ENABLED_STATE_ENABLED and SDCardReceiver is turned on to make the change
			// when storage mounts.
			int state = pref.isEveryBoot() ? 
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED 
						: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			ComponentName sdRecWatcherComponent = new ComponentName( aContext, SDCardReceiver.class );
			pm.setComponentEnabledSetting(sdRecWatcherComponent, state, PackageManager.DONT_KILL_APP);
		}
		else if(pref.isEveryBoot() 
				&& ! wallpaperState.hasWallpapers())
		{
			Toast.makeText(aContext, R.string.no_files, Toast.LENGTH_SHORT).show();
		}
		else if(pref.isEveryBoot() 
				&& wallpaperState.hasWallpapers())
		{
			// SDCardReceiver is switched off first so a later mount broadcast does not cause a
			// second boot change; the alarm is then armed for the rest of the interval counted
			// from the last set time.
			WallpaperHelper.disableSdCardReceiver(aContext);
			WallpaperHelper.startChangeService(aContext, "On boot", false, false);
			WallpaperHelper.scheduleWallpaperChange(aContext);
		}
		else if(pref.isScheduledChangeEnabled() && ! pref.isSkipOnOff())
		{
			// Without skip-on-off only an alarm is needed, and this branch starts no service.
			WallpaperHelper.scheduleWallpaperChange(aContext);
		}
		else if(pref.isScheduledChangeEnabled() && pref.isSkipOnOff())
		{
			// With skip-on-off, a change that is due happens now, and the schedule service is
			// started so its SCREEN_ON receiver handles later ones.
			WallpaperHelper.changeWallpaperIfDue(aContext, "On boot", true);
			
			if (bPortraitEnabled == false)
			{
				WallpaperHelper.startScheduleService(aContext);
			}
		}
		else if(! bPortraitEnabled && ! pref.isScheduledChangeEnabled() && pref.isOnScreenOn()) 
		{
			WallpaperHelper.startScheduleService(aContext);
		}
		// The shake listener also lives in the schedule service, which no branch above starts
		// for it.
		if(pref.isChangeOnShake())
		{
			WallpaperHelper.startScheduleService(aContext);
		}
		
	}
}
