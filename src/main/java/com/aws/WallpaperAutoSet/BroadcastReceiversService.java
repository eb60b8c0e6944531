/*
 * Sets up the runtime listeners the wallpaper schedule depends on. onCreate reads AppPreferences
 * once and registers ScreenOnOffReceiver, RotatedReceiver and a ShakeListener on the accelerometer
 * as the settings ask, and onDestroy unregisters each one that was set. The three acceleration
 * fields are filter state that ShakeListener reads and writes, through its reference to this
 * service, on every sensor event. onBind returns null, so the service is started, never bound.
 */
package com.aws.WallpaperAutoSet;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

/**
 * Registers the screen, rotation and shake listeners at runtime from the preferences read in
 * onCreate. Preference changes take effect once this service is created again, which
 * WallpaperHelper.startScheduleService does when the settings screen is left.
 */
public class BroadcastReceiversService extends Service
{

	BatteryChangedReceiver batteryReceiver;
	ScreenOnOffReceiver screenReceiver;
	RotatedReceiver rotatedReceiver;
	
	// Shake detection
	private SensorEventListener sensorListener;
	private SensorManager sensorManager; 
	float filteredAcceleration;
	float currentAcceleration;
	float lastAcceleration;
	
	public BroadcastReceiversService() 
	{
		super();
		batteryReceiver = null;
		screenReceiver = null;
		rotatedReceiver = null;
		sensorListener = null;
		sensorManager = null;
		
		filteredAcceleration = 0.00f;
		currentAcceleration = 0.00f;
		lastAcceleration = 0.00f;
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
    public void onCreate() 
	{
        
		super.onCreate();
		
		WPCApplication app = (WPCApplication)getApplicationContext();
		AppPreferences pref = app.getPreferences();
		
		// Scheduled mode and screen-on mode are exclusive here: with scheduling active, SCREEN_ON
		// alone is registered, and only when skip-on-off is set, so ScreenOnOffReceiver can check
		// at screen on whether a change is due.
		if(pref.isScheduledChangeEnabled() && pref.isScheduled()) 
		{
			if(pref.isSkipOnOff()) 
			{
				if(screenReceiver == null)
				{
					screenReceiver = new ScreenOnOffReceiver();
				}
				registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
			}
			
			AppPreferences.isPremium();
		}
		else if(pref.isOnScreenOn()) 
		{
			if(screenReceiver == null)
			{
				screenReceiver = new ScreenOnOffReceiver();
			}
			registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
			// One receiver object carries both filters, so the single unregisterReceiver call in
			// onDestroy removes both registrations.
			registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}
		if (pref.isPortraitEnabled())
		{
			if (rotatedReceiver == null)
			{
				rotatedReceiver = new RotatedReceiver();
			}
			registerReceiver(rotatedReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
		}
		if (pref.isChangeOnShake())
		{
			// Use the accelerometer.
			sensorListener = new ShakeListener(this);
			sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(
							Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
			filteredAcceleration = 0.00f;
			// Seeding both readings with gravity makes the first delta near zero for a device at
			// rest; with zero seeds, a first reading of about 9.81 would put the filtered value
			// above the shake threshold of 8.
			currentAcceleration = SensorManager.GRAVITY_EARTH;
			lastAcceleration = SensorManager.GRAVITY_EARTH;
		}
    }
	
	@Override
	public void onDestroy() 
	{
		
		super.onDestroy();
		if(batteryReceiver != null)
		{
			unregisterReceiver(batteryReceiver);
		}
		batteryReceiver = null;
		if(screenReceiver != null)
		{
			unregisterReceiver(screenReceiver);
		}
		screenReceiver = null;
		if(rotatedReceiver != null)
		{
			unregisterReceiver(rotatedReceiver);
		}
		rotatedReceiver = null;
		
		// sensorManager is set together with sensorListener in onCreate, so it is non-null
		// whenever this branch runs.
		if(sensorListener != null)
		{
			sensorManager.unregisterListener(sensorListener);
		}
		sensorListener = null;
	}
}
