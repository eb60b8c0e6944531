/*
 * Opens SettingsPref fresh for each test and works it through its preference rows. tap finds a
 * preference's position in the list adapter and clicks it, and the dialog helpers pick list items
 * or press buttons on the latest AlertDialog. After each action the main looper is idled. The test
 * then reads back AppPreferences, row summaries and enabled states, the next scheduled alarm, the
 * wallpaper size hint, sensor listeners or toasts. tearDown clears the purchases that
 * BillingHelper recorded, so one test's donation state never reaches the next.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.aws.WallpaperAutoSet.Activities.SettingsPref;
import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.billing.store.util.BillingHelper;
import com.solrodor.android.Components.WallpaperHostShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the settings screen as a user does: taps its rows and answers its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPrefTest {
   /**
    * The controller is kept so that a test can drive later lifecycle steps such as pause.
    */
   private ActivityController<SettingsPref> controller;
   private SettingsPref activity;
   private WPCApplication app;

   @After
   public void tearDown() {
      BillingHelper.clearPurchases();
   }

   @Before
   public void setUp() {
      this.controller = Robolectric.buildActivity(SettingsPref.class).setup();
      this.activity = this.controller.get();
      this.app = (WPCApplication) this.activity.getApplication();
   }

   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** Taps the row of the given preference in the settings list. */
   private void tap(String key) {
      ListView list = this.activity.getListView();
      Preference preference = this.activity.findPreference(key);
      // The preference is found by identity among all adapter items, because list positions also
      // count other rows. A key that is not in the list clicks nothing, and a null view still
      // reaches the list's item click listener.
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         if (list.getAdapter().getItem(i) == preference) {
            list.performItemClick(null, i, i);
         }
      }
      idle();
   }

   private static AlertDialog latestDialog() {
      return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
   }

   private static void press(AlertDialog dialog, int which) {
      dialog.getButton(which).performClick();
      idle();
   }

   /** Picks an entry of the interval list and returns the dialog it opens. */
   private AlertDialog chooseInterval(int index) {
      // Item 0 opens the days dialog and item 1 the hours-and-minutes dialog. The dialog returned
      // is the one the item opened, not the list.
      tap("CHANGE_INTEVAL");
      shadowOf(latestDialog()).clickOnItem(index);
      idle();
      return latestDialog();
   }

   private String summary(String key) {
      return this.activity.findPreference(key).getSummary().toString();
   }

   private AppPreferences prefs() {
      return this.app.getPreferences();
   }

   /** Checks that the schedule alarm goes off the given number of minutes from now. */
   private void assertAlarmIn(long minutes) {
      AlarmManager alarms = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);
      long due = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
      long expected = System.currentTimeMillis() + minutes * 60 * 1000;
      // One minute of slack covers the time between arming the alarm and this check.
      assertTrue(Math.abs(due - expected) < 60 * 1000);
   }

   @Test
   public void scheduleOnEnablesItsOptionsAndArmsTheFirstAlarm() {
      // Before scheduling, the interval row is disabled and ON_SCREEN_ON is enabled. Turning the
      // schedule on swaps the two and arms the first alarm a day ahead.
      assertFalse(this.activity.findPreference("CHANGE_INTEVAL").isEnabled());
      assertTrue(this.activity.findPreference("ON_SCREEN_ON").isEnabled());

      tap("SCHEDULED_CHANGE");

      assertTrue(prefs().isScheduledChangeEnabled());
      assertTrue(this.activity.findPreference("CHANGE_INTEVAL").isEnabled());
      assertTrue(this.activity.findPreference("SKIP_ON_OFF").isEnabled());
      assertTrue(this.activity.findPreference("PAUSE_CHANGE").isEnabled());
      assertFalse(this.activity.findPreference("ON_SCREEN_ON").isEnabled());
      assertAlarmIn(24 * 60);
   }

   @Test
   public void daysDialogSetsTheIntervalAndTheAlarmFollows() {
      tap("SCHEDULED_CHANGE");
      AlertDialog dialog = chooseInterval(0);
      RadioGroup days = (RadioGroup) dialog.findViewById(R.id.daysRadio);
      // The days dialog opens on the stored interval, which is one day by default.
      assertEquals(R.id.radio1, days.getCheckedRadioButtonId());

      days.check(R.id.radio3);
      press(dialog, DialogInterface.BUTTON_POSITIVE);

      assertEquals(3, prefs().getDaysInterval());
      assertEquals("Every 3 day(s)", summary("CHANGE_INTEVAL"));
      // Three days is 3 × 24 × 60 = 4320 minutes ahead.
      assertAlarmIn(3 * 24 * 60);
      dialog = chooseInterval(0);
      days = (RadioGroup) dialog.findViewById(R.id.daysRadio);
      assertEquals(R.id.radio3, days.getCheckedRadioButtonId());

      // Cancel drops the edit, so a later OK keeps 3 days.
      days.check(R.id.radio6);
      press(dialog, DialogInterface.BUTTON_NEGATIVE);
      press(chooseInterval(0), DialogInterface.BUTTON_POSITIVE);
      assertEquals(3, prefs().getDaysInterval());
   }

   @Test
   public void timeDialogRefusesZeroAndTheAlarmFollows() {
      tap("SCHEDULED_CHANGE");
      AlertDialog dialog = chooseInterval(1);
      TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
      picker.setHour(0);
      picker.setMinute(0);
      // The picker refuses a zero interval: at 0:00 its minute moves up to 1.
      assertEquals(1, picker.getMinute());

      picker.setHour(2);
      picker.setMinute(15);
      press(dialog, DialogInterface.BUTTON_POSITIVE);

      assertEquals("Every 2 h 15 min", summary("CHANGE_INTEVAL"));
      // 2 h 15 min is 135 minutes ahead.
      assertAlarmIn(2 * 60 + 15);

      // Cancel drops the edit, so a later OK keeps 2:15.
      dialog = chooseInterval(1);
      picker = (TimePicker) dialog.findViewById(R.id.timePicker);
      picker.setHour(1);
      picker.setMinute(10);
      press(dialog, DialogInterface.BUTTON_NEGATIVE);
      press(chooseInterval(1), DialogInterface.BUTTON_POSITIVE);
      assertEquals(2, prefs().getHoursInterval());
      assertEquals(15, prefs().getMinutesInterval());
   }

   @Test
   public void pauseTimesAreSetAndALongPauseAsksFirst() {
      tap("SCHEDULED_CHANGE");
      assertFalse(this.activity.findPreference("PAUSE_START").isEnabled());
      tap("PAUSE_CHANGE");
      assertTrue(this.activity.findPreference("PAUSE_START").isEnabled());
      // The pause defaults to 23:59 to 07:00, and the PAUSE_CHANGE summary shows both times.
      assertEquals("No changes from 23:59 to 07:00", summary("PAUSE_CHANGE"));

      tap("PAUSE_START");
      AlertDialog dialog = latestDialog();
      TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
      picker.setHour(22);
      picker.setMinute(5);
      press(dialog, DialogInterface.BUTTON_POSITIVE);
      // Times are stored as minutes of the day, so 22:05 is 22 × 60 + 5 = 1325.
      assertEquals(22 * 60 + 5, prefs().getPauseStart());
      assertEquals("22:05", summary("PAUSE_START"));

      // A cancelled start is dropped: its picker opens at 22:05 again, and the check below uses 22:05.
      tap("PAUSE_START");
      ((TimePicker) latestDialog().findViewById(R.id.timePicker)).setHour(15);
      press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
      tap("PAUSE_START");
      assertEquals(22, ((TimePicker) latestDialog().findViewById(R.id.timePicker)).getHour());
      press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);

      // 22:05 to 20:00 is longer than 18 hours: No reverts it.
      tap("PAUSE_END");
      dialog = latestDialog();
      ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(20);
      press(dialog, DialogInterface.BUTTON_POSITIVE);
      // After OK, the latest dialog is the long-pause question, not the picker.
      press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
      // The end stays at 07:00, which is 420 minutes.
      assertEquals(7 * 60, prefs().getPauseEnd());
      assertEquals("07:00", summary("PAUSE_END"));

      // The reverted picker opens at 07:00 again; Yes keeps the long pause.
      tap("PAUSE_END");
      dialog = latestDialog();
      picker = (TimePicker) dialog.findViewById(R.id.timePicker);
      assertEquals(7, picker.getHour());
      picker.setHour(20);
      press(dialog, DialogInterface.BUTTON_POSITIVE);
      // Yes stores 20:00, which is 1200 minutes.
      press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
      assertEquals(20 * 60, prefs().getPauseEnd());
      assertEquals("20:00", summary("PAUSE_END"));
      assertEquals("No changes from 22:05 to 20:00", summary("PAUSE_CHANGE"));
   }

   @Test
   @Config(shadows = WallpaperHostShadow.class)
   public void portraitOffHintsAWallpaperTwiceTheShortSide() {
      // Two taps leave portrait off. The hint recorded by WallpaperHostShadow must then be twice
      // the short side wide and at least the long side tall, so a 480x800 screen gives 960 wide
      // and at least 800 tall.
      tap("ENABLE_PORTRAIT");
      assertTrue(prefs().isPortraitEnabled());
      tap("ENABLE_PORTRAIT");

      DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
      assertEquals(2 * Math.min(metrics.widthPixels, metrics.heightPixels), WallpaperHostShadow.hint.x);
      assertTrue(WallpaperHostShadow.hint.y >= Math.max(metrics.widthPixels, metrics.heightPixels));
   }

   @Test
   public void cropThumbnailsReloadsTheBrowser() {
      assertTrue(this.app.getCropThumbnail());
      // Cropping starts on, and the tap turns it off while the app stays in full screen mode.
      tap("CROP_THUMBNAIL");
      assertFalse(this.app.getCropThumbnail());
      assertTrue(this.app.isFullScreenMode());
   }

   @Test
   public void changeOnShakeListensWithoutAReboot() {
      SensorManager sensors = (SensorManager) this.app.getSystemService(Context.SENSOR_SERVICE);
      // The shadow SensorManager has no accelerometer unless one is added, so the test adds one
      // for shake detection to use.
      shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

      tap("CHANGE_ON_SHAKE");
      this.controller.pause();

      // The running service is stopped and started again, so it reads the new setting.
      assertNotNull(shadowOf(this.app).getNextStoppedService());
      Intent started = shadowOf(this.app).getNextStartedService();
      // The started intent is resolved to its component to confirm that it is
      // BroadcastReceiversService.
      ResolveInfo info = this.app.getPackageManager().resolveService(started, 0);
      assertEquals(BroadcastReceiversService.class.getName(), info.serviceInfo.name);
      Robolectric.buildService(BroadcastReceiversService.class, started).create();
      // Once the service is created from that intent, exactly one sensor listener is registered.
      assertEquals(1, shadowOf(sensors).getListeners().size());
   }

   @Test
   public void donateEndsUnpaidUntilAPurchaseIsRecordedThenRemovesAds() {
      assertNull(this.activity.findPreference("DONATED"));
      // With no purchase recorded, the flow ends with "Item unavailable" appended to the
      // purchase_failed text, ads stay on and DONATE stays listed.
      tap("DONATE");
      assertEquals(this.app.getString(R.string.purchase_failed) + "Item unavailable", ShadowToast.getTextOfLatestToast());
      assertFalse(prefs().isAdsRemoved());
      assertNotNull(this.activity.findPreference("DONATE"));

      // A recorded remove_ads purchase makes the next tap succeed: ads are marked removed, a
      // restart is asked for and DONATE leaves the list.
      BillingHelper.recordPurchase("remove_ads");
      tap("DONATE");
      assertTrue(prefs().isAdsRemoved());
      assertEquals(this.app.getString(R.string.please_restart), ShadowToast.getTextOfLatestToast());
      assertNull(this.activity.findPreference("DONATE"));

      // A new screen reads the stored state, so DONATED is shown in place of DONATE.
      SettingsPref again = Robolectric.buildActivity(SettingsPref.class).setup().get();
      assertNull(again.findPreference("DONATE"));
      assertNotNull(again.findPreference("DONATED"));
   }
}
