/*
 * Enabled by RebootReceiver when storage is not mounted at boot. On its broadcast it disables
 * itself, then starts one wallpaper change, and logs when startService finds no service.
 */
package com.aws.WallpaperAutoSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.LogWriter;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

public class SDCardReceiver extends BroadcastReceiver 
{
	public SDCardReceiver() 
	{
		super();
	}

	@Override
	public void onReceive(Context aContext, Intent aIntent) 
	{
		// Disabling first makes the receiver act once per enabling.
		WallpaperHelper.disableSdCardReceiver(aContext);
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		 AppPreferences pref =app.getPreferences();
			if ( ! WallpaperHelper.startChangeService(
					aContext, "On SD card mounted", false, false))
			{	
				LogWriter.log(pref, "Fail to start changewallpaper service..");
			}
		}
}
