/*
 * Static helpers that the receivers and services share: starting the change and schedule services,
 * performing a change through WallpaperRotator with optional logging, arming the single
 * TimeTickReceiver alarm from the interval preference and the last set time, toggling
 * SDCardReceiver, and saving the current wallpaper as a PNG file. Schedule timing is measured from
 * WallpaperRotator.getLastSetTime.
 */
package com.aws.WallpaperAutoSet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.LogWriter;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class WallpaperHelper {
	
	/**
	 * Starts the schedule service by its action name. A running one is stopped first, so it is
	 * created again and reads the current settings. Returns false when startService finds no
	 * matching service.
	 */
	public static Boolean startScheduleService(final Context aContext) 
	{
		
		Intent serviceIntent = new Intent();
		serviceIntent.setAction("com.aws.WallpaperAutoSet.ScheduleService");
		// setPackage limits the action to this app, which startService needs for an implicit
		// intent on newer Android versions.
		serviceIntent.setPackage(aContext.getPackageName());
		aContext.stopService(serviceIntent);
		
		return aContext.startService(serviceIntent) != null;
	}

	/**
	 * Draws the current system wallpaper into a bitmap of its intrinsic size and writes it as PNG
	 * to location. Returns false when there is no wallpaper drawable, or when opening, compressing
	 * or closing the file fails.
	 */
	public static Boolean saveWallpaperToFile(Context context, String location) 
	{
        
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        Drawable wallpaperDrawable = (wallpaperManager == null) ? null : wallpaperManager.getDrawable();
        if (wallpaperDrawable == null)
		{
			return false;
		}
        
        Bitmap bm = Bitmap.createBitmap(
                                 wallpaperDrawable.getIntrinsicWidth(), 
                                 wallpaperDrawable.getIntrinsicHeight(), 
                                 Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bm);
        // A drawable paints into its bounds, so without this the canvas would stay empty.
        wallpaperDrawable.setBounds(0, 0, wallpaperDrawable.getIntrinsicWidth(), wallpaperDrawable.getIntrinsicHeight());
        wallpaperDrawable.draw(canvas);
        
   
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(location);
        }catch(FileNotFoundException fnfe) {
        	fnfe.printStackTrace();
        	return false;
        }
        // PNG is lossless, so the quality of 90 is ignored.
        if (!bm.compress(Bitmap.CompressFormat.PNG, 90, out))
        {
        	try {
        		out.close();
        	}catch(IOException ioe) {}
        	return false;
        }
        try {
        	out.flush();
        	out.close();
        }catch(IOException ioe) {
        	ioe.printStackTrace();
        	return false;
        }
        return true;
	}
	
	/**
	 * The extra keys here must match those read in ChangeWallpaperService.onHandleIntent; returns
	 * true when startService resolved the service.
	 */
	public static Boolean startChangeService(final Context aContext, final String aSource, final Boolean aStartNext,final Boolean aLogTime) 
	{
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(aContext, ChangeWallpaperService.class);
		serviceIntent.putExtra("Source", aSource);
		serviceIntent.putExtra("Start Next", aStartNext);
		serviceIntent.putExtra("LogTime", aLogTime);
		return aContext.startService(serviceIntent) != null;
	}
	
	public static Boolean changeWallpaper(AppPreferences pref, 
			WallpaperRotator wallpaperState, String callLocation, Boolean logTime)
	{	
		Boolean result;
		// Random mode picks any wallpaper, and sequential mode advances from the current one. Both
		// receive the portrait flag and logTime unchanged.
		if(pref.isRandomChange()) 
		{
			result =wallpaperState.setRandomWallpaper(
					wallpaperState.getWallpaperFolders(), 
					logTime,
					pref.isPortraitEnabled());
		}
		else 
		{
			result = wallpaperState.setNextWallpaper(
					wallpaperState.getWallpaperFolders(), 
					wallpaperState.getCurrentWallpaper(),
					logTime,
					pref.isPortraitEnabled());
		}
		
		String type = pref.isRandomChange() ? " random change wallpaper to " : " change wallpaper to ";
		// The current wallpaper is read after the set call, so a successful change logs the new
		// one.
		if(pref.isLogEnabled()) 
		{
			if (result)
			{
				LogWriter.log(pref, callLocation + type + wallpaperState.getCurrentWallpaper());
			}
			else
			{
				LogWriter.log(pref, "Failed " + callLocation + type + wallpaperState.getCurrentWallpaper());
			}
		}
		return result;
	}
	

	/**
	 * aDelay is in minutes: 15 sets the alarm 900000 ms from now. Request code 0 with
	 * FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces the pending alarm. RTC
	 * does not wake a sleeping device.
	 */
	private static void scheduleAlarm(Context aContext, long aDelay) 
	{
		AlarmManager mgr = (AlarmManager)aContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setClass(aContext, TimeTickReceiver.class);
		PendingIntent operation = PendingIntent.getBroadcast(
				aContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mgr.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis()+60*aDelay*1000, operation);
	}
	
	/**
	 * Arms the alarm a full interval from now, whenever the last change happened.
	 */
	public static void scheduleNextChange(Context aContext, AppPreferences aPref) 
	{
		scheduleAlarm(aContext, aPref.getChangeIntervalMinutes());
	}
	

	/**
	 * Elapsed time is rounded to whole minutes. 14 min 31 s gives 14.52 + 0.5, truncated to 15, so
	 * with a 15-minute interval the change starts and a full interval is armed; 14 min 29 s gives
	 * 14 and an alarm in 1 minute.
	 */
	public static void changeWallpaperIfDue(Context aContext, String aCallSource, Boolean aLogTime) {
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		AppPreferences pref = app.getPreferences();
		
		double millis = 1000.0;
		double seconds = 60.0;
		
		
		long diff = (long)(WallpaperHelper.getMillisSinceLastChange(aContext) / millis / seconds+0.5);
		long duration = pref.getChangeIntervalMinutes();
	
		
		if (diff >= duration)	
		{
			WallpaperHelper.startChangeService(aContext, aCallSource, false, aLogTime);
			WallpaperHelper.scheduleNextChange(aContext, pref);
		}
		else
		{
			scheduleAlarm(aContext, duration-diff);
		}
	}
	/**
	 * The result is negative if the last set time lies after the current clock time.
	 */
	public static long getMillisSinceLastChange(Context aContext)
	{
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		WallpaperRotator wallpaperState = app.getWallpaperChanger();
		Calendar now = Calendar.getInstance();
		Calendar lastSetTime = wallpaperState.getLastSetTime();
		
		return now.getTimeInMillis() - lastSetTime.getTimeInMillis();
	}
	
	/**
	 * Works like changeWallpaperIfDue but never changes the wallpaper: an overdue schedule gets a
	 * full interval from now.
	 */
	public static void scheduleWallpaperChange(Context aContext)
	{
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		AppPreferences pref = app.getPreferences();
		
		double millis = 1000.0;
		double seconds = 60.0;
		
		long diff = (long)(WallpaperHelper.getMillisSinceLastChange(aContext) / millis / seconds+0.5);
		long duration = pref.getChangeIntervalMinutes();
		
		if (diff >= duration)	
		{
			WallpaperHelper.scheduleNextChange(aContext, pref);
		}
		else
		{
			scheduleAlarm(aContext, duration-diff);
		}
	}
	
	public static void disableSdCardReceiver(Context aContext)
	{
		PackageManager pm = aContext.getPackageManager();
		ComponentName sdCardReceiver = new ComponentName( aContext, SDCardReceiver.class );
		// DONT_KILL_APP keeps the process running while the component state changes.
		pm.setComponentEnabledSetting( sdCardReceiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
	
}
