/*
 * Reads and writes the app's settings through the SharedPreferences object inherited from
 * SettingsBase. It uses one string key per setting and applies a default whenever a key is absent.
 * Setters open an editor, put one value and commit it. The change interval value and the day, hour
 * and minute getters feed getChangeIntervalMinutes, while the pause flag and the pause start and
 * end feed isInsidePauseWindow. Widget settings are keyed per widget id, and changeAllowed is the
 * one value kept only in memory.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.solrodor.android.Components.Objects.SettingsBase;

import java.util.Calendar;

public final class AppPreferences extends SettingsBase {
   /**
    * Each key string is the name stored in the preferences file, so renaming one leaves values
    * saved under the old name unread.
    */
   private static String adsRemovedKey = "ADS_REMOVED";
   private static String backgroundChangeKey = "BACKGROUND_CHANGE";
   private static String changeIntervalKey = "CHANGE_INTEVAL";
   private static String changeOnShakeKey = "CHANGE_ON_SHAKE";
   private static String considerShowKey = "CONSIDER_SHOW";
   private static String daysIntervalKey = "DAYS_INTEVAL";
   private static String everyBootKey = "EVERY_BOOT";
   private static String hoursIntervalKey = "HOURS_INTEVAL";
   private static String logEnabledKey = "LOG_ENABLED";
   private static String minutesIntervalKey = "MINUTES_INTEVAL";
   private static String onScreenOnKey = "ON_SCREEN_ON";
   private static String onlyOnHomeKey = "ONLY_ON_HOME";
   private static String pauseChangeKey = "PAUSE_CHANGE";
   private static String pauseEndKey = "PAUSE_END";
   private static String pauseStartKey = "PAUSE_START";
   private static String portraitKey = "ENABLE_PORTRAIT";
   private static String powerConnectedKey = "POWER_CONNECTED";
   private static String randomChangeKey = "RANDOM_CHANGE";
   private static String scheduledChangeKey = "SCHEDULED_CHANGE";
   private static String shrinkImageKey = "SHRINK_IMAGE";
   private static String skipOnOffKey = "SKIP_ON_OFF";
   private static String widgetImageTypeKey = "WIDGET_IMAGE_TYPE";
   /**
    * Held only in this instance and never written to preferences, so each new AppPreferences
    * starts with changes allowed.
    */
   private boolean changeAllowed = true;

   public AppPreferences(Context context) {
      super(context);
   }

   public static boolean isPremium() {
      return false;
   }

   /**
    * Points at the root of external storage, and LogWriter reopens its file whenever this string
    * differs from the last path it used.
    */
   public static String getLogFilePath() {
      return Environment.getExternalStorageDirectory() + "/wallpaper_autoset_log.txt";
   }

   /**
    * Reads as 0 when nothing has been stored yet.
    */
   public final int getConsiderShowCount() {
      SharedPreferences prefs = this.preferences;
      String key = considerShowKey;
      return prefs.getInt(key, 0);
   }

   /**
    * Reads the current value, adds one and commits, so three calls on a fresh store leave 3.
    */
   public final void incrementConsiderShowCount() {
      int count = this.getConsiderShowCount();
      SharedPreferences.Editor editor = this.preferences.edit();
      String key = considerShowKey;
      count += 1;
      editor.putInt(key, count);
      editor.commit();
   }

   public final boolean isBackgroundChangeEnabled() {
      // Defaults to true, while most flags in this class default to false.
      return this.preferences.getBoolean(backgroundChangeKey, true);
   }

   /** Interval between scheduled changes, in minutes. */
   public final long getChangeIntervalMinutes() {
      // Day mode gives days × 24 × 60, so the default of 1 day yields 1440. Hour mode gives hours
      // × 60 + minutes, so the defaults 0 and 30 yield 30, and 2 hours 15 minutes yields 135.
      IntervalType intervalType = this.getChangeInterval();
      if (intervalType == IntervalType.EveryDay) {
         int days = this.getDaysInterval();
         return days * 24 * 60;
      } else if (intervalType == IntervalType.EveryTime) {
         int hours = this.getHoursInterval();
         int minutes = this.getMinutesInterval();
         return hours * 60 + minutes;
      }

      return 5L;
   }

   public final IntervalType getChangeInterval() {
      // The value is stored as the enum constant's name. A missing key reads as EveryDay, and a
      // string that matches no constant also ends at the EveryDay return after the loop.
      String stored = this.preferences.getString(changeIntervalKey, IntervalType.EveryDay.toString());
      IntervalType[] types = IntervalType.values();
      int count = types.length;

      for(int index = 0; index < count; ++index) {
         IntervalType intervalType = types[index];
         if(stored.equals(intervalType.toString())) {
            return intervalType;
         }
      }

      return IntervalType.EveryDay;
   }

   public final boolean isScheduled() {
      // Gives the same result as isScheduledChangeEnabled, which reads false until the flag is
      // stored.
      return this.isScheduledChangeEnabled();
   }

   public final void setChangeAllowed(boolean changeAllowed) {
      this.changeAllowed = changeAllowed;
   }

   public final int getDaysInterval() {
      return this.preferences.getInt(daysIntervalKey, 1);
   }

   public final int getHoursInterval() {
      return this.preferences.getInt(hoursIntervalKey, 0);
   }

   public final int getMinutesInterval() {
      return this.preferences.getInt(minutesIntervalKey, 30);
   }

   public final boolean isScheduledChangeEnabled() {
      return this.preferences.getBoolean(scheduledChangeKey, false);
   }

   public final boolean isAdsRemoved() {
      return this.preferences.getBoolean(adsRemovedKey, false);
   }

   public final boolean isLogEnabled() {
      return this.preferences.getBoolean(logEnabledKey, false);
   }

   /** Start of the pause window, in minutes after midnight. */
   public final int getPauseStart() {
      // The default of 1439 is 23:59, so with the default end the pause window crosses midnight.
      return this.preferences.getInt(pauseStartKey, 1439);
   }

   /** End of the pause window, in minutes after midnight. */
   public final int getPauseEnd() {
      // The default of 420 is 07:00.
      return this.preferences.getInt(pauseEndKey, 420);
   }

   public final boolean isShrinkImage() {
      return this.preferences.getBoolean(shrinkImageKey, true);
   }

   public final boolean isOnlyOnHome() {
      return this.preferences.getBoolean(onlyOnHomeKey, false);
   }

   public final boolean isSkipOnOff() {
      return this.preferences.getBoolean(skipOnOffKey, false);
   }

   public final boolean isRandomChange() {
      return this.preferences.getBoolean(randomChangeKey, false);
   }

   public final boolean isChangeOnShake() {
      return this.preferences.getBoolean(changeOnShakeKey, false);
   }

   public final boolean isPauseChange() {
      return this.preferences.getBoolean(pauseChangeKey, false);
   }

   public final boolean isChangeAllowed() {
      return this.changeAllowed;
   }

   @Override
   protected final int getLayoutResId() {
      return 0;
   }

   /**
    * commit writes the value synchronously before the method returns.
    */
   public final void setHoursInterval(int hours) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(hoursIntervalKey, hours).commit();
   }

   public final void setWidgetImageType(int widgetId, int imageType) {
      SharedPreferences.Editor editor = this.preferences.edit();
      // The key is the base name with the widget id appended, so widget 7 uses WIDGET_IMAGE_TYPE7.
      // getWidgetImageType builds the same key and returns 0 for a widget that was never set.
      String key = widgetImageTypeKey;
      String suffix = Integer.toString(widgetId);
      key = key + suffix;
      editor.putInt(key, imageType);
      editor.commit();
   }

   public final void setAdsRemoved(Boolean adsRemoved) {
      SharedPreferences.Editor editor = this.preferences.edit();
      // adsRemoved is unboxed here, so passing null throws NullPointerException.
      editor.putBoolean(adsRemovedKey, adsRemoved.booleanValue());
      editor.commit();
   }

   /**
    * isInsidePauseWindow compares this value against the current minute of the day, which runs
    * from 0 to 1439.
    */
   public final void setPauseStart(int minuteOfDay) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(pauseStartKey, minuteOfDay);
      editor.commit();
   }

   public final void setDaysInterval(int days) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(daysIntervalKey, days).commit();
   }

   public final void setPauseEnd(int minuteOfDay) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(pauseEndKey, minuteOfDay);
      editor.commit();
   }

   public final void setMinutesInterval(int minutes) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(minutesIntervalKey, minutes).commit();
   }

   public final int getWidgetImageType(int widgetId) {
      SharedPreferences prefs = this.preferences;
      String key = widgetImageTypeKey;
      String suffix = Integer.toString(widgetId);
      key = key + suffix;
      return prefs.getInt(key, 0);
   }

   public final boolean isPowerConnected() {
      return this.preferences.getBoolean(powerConnectedKey, false);
   }

   public final boolean isPortraitEnabled() {
      return this.preferences.getBoolean(portraitKey, false);
   }

   public final boolean isEveryBoot() {
      return this.preferences.getBoolean(everyBootKey, false);
   }

   /**
    * Compares the current minute of the day with the configured pause start and end. True inside
    * the pause, when changes are skipped.
    */
   public final boolean isInsidePauseWindow() {
      boolean result = false;
      // The result stays false whenever pausing is off or start equals end, so equal times mean no
      // pause at all.
      if(this.isPauseChange()) {
         int pauseStart = this.getPauseStart();
         int pauseEnd = this.getPauseEnd();
         if(pauseStart != pauseEnd) {
            Calendar now = Calendar.getInstance();
            // Builds the local time as hours × 60 + minutes, so 22:15 gives 1335.
            int minuteOfDay = now.getTime().getHours() * 60;
            minuteOfDay += now.getTime().getMinutes();
            // The start and end minutes themselves never count as inside. With start 60 and end
            // 120, 90 gives true, while 30, 60 and 121 give false.
            if(pauseStart < pauseEnd) {
               if(minuteOfDay > pauseStart && minuteOfDay < pauseEnd) {
                  result = true;
               }
            } else if(minuteOfDay > pauseStart || minuteOfDay < pauseEnd) {
               result = true;
            }
         }
      }

      return result;
   }

   public final boolean isOnScreenOn() {
      return this.preferences.getBoolean(onScreenOnKey, false);
   }
}
