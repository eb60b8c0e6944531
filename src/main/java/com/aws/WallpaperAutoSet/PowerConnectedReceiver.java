/*
 * On ACTION_POWER_CONNECTED, when the power-connected preference is on, starts
 * ChangeWallpaperService labelled "On power connected", with no follow-up alarm and LogTime false.
 */
package com.aws.WallpaperAutoSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;

public class PowerConnectedReceiver extends BroadcastReceiver 
{
	public PowerConnectedReceiver() 
	{
		super();
	}

	@Override
	public void onReceive(Context aContext, Intent aIntent) 
	{
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		if(aIntent.getAction().equals(Intent.ACTION_POWER_CONNECTED) 
				&& (app.getPreferences().isPowerConnected()))
		{
			app.getPreferences();
			WallpaperHelper.startChangeService(
					aContext, "On power connected", false, false);
		}
	}
}
