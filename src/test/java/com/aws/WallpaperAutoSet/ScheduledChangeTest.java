/*
 * Drives the wallpaper schedule from the boot broadcast onwards. Each test writes three
 * solid-colour 40x30 images into the chosen folder, enables SCHEDULED_CHANGE, broadcasts
 * ACTION_BOOT_COMPLETED to arm the alarm and fires it. It then checks which image became current,
 * the wallpaper's colour and when the next alarm is due. Helpers inherited from BackgroundTestBase
 * run the change service and switch the screen state, so the screen-on path and the screen-off
 * path are checked separately.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

/** The alarm's broadcast to TimeTickReceiver, armed at boot, and what it changes. */
public class ScheduledChangeTest extends BackgroundTestBase {
   /**
    * One day in milliseconds, which is the interval assertNextAlarmInOneDay expects after every
    * change.
    */
   private static final long DAY = 24 * 60 * 60 * 1000L;
   private String red;
   private String green;
   private String blue;

   @Before
   public void setUpImages() throws Exception {
      // The images are written out of name order, so the red, green, blue sequence expected below
      // follows the names a, b, c and not the order of writing.
      this.green = this.image("b.png", 40, 30, Color.GREEN);
      this.red = this.image("a.png", 40, 30, Color.RED);
      this.blue = this.image("c.jpg", 40, 30, Color.BLUE);
      this.chooseFolder();
      this.enable("SCHEDULED_CHANGE");
   }

   private void assertNextAlarmInOneDay() {
      long due = Calendar.getInstance().getTimeInMillis() + DAY;
      // The one-minute tolerance absorbs the time between arming the alarm and reading the clock
      // here.
      assertTrue(Math.abs(this.alarms().peekNextScheduledAlarm().triggerAtTime - due) < 60000);
   }

   @Test
   public void alarmSetsImagesInNameOrderAndArmsTheNextAlarm() {
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      this.assertNextAlarmInOneDay();

      // Screen on: the receiver hands the change to the service, which arms the next alarm.
      this.fireAlarm();
      // runChangeService returns the label the service gives this change, here "On schedule".
      assertEquals("On schedule", this.runChangeService());
      assertEquals(this.red, this.current());
      this.assertWallpaperColor(Color.RED);
      long lastSet = this.app.getWallpaperChanger().getLastSetTime().getTimeInMillis();
      assertTrue(Math.abs(Calendar.getInstance().getTimeInMillis() - lastSet) < 60000);
      this.assertNextAlarmInOneDay();

      // Screen off: the receiver changes the wallpaper itself.
      this.screenOn(false);
      this.fireAlarm();
      assertEquals(this.green, this.current());
      this.assertWallpaperColor(Color.GREEN);
      this.assertNextAlarmInOneDay();
   }

   @Test
   public void randomOrderPicksAnotherImage() {
      this.enable("RANDOM_CHANGE");
      // Making red current first means a random pick that repeated it would fail the next assert.
      // Either other image is accepted, but the wallpaper colour must match the one picked.
      this.app.getWallpaperChanger().setWallpaperFromPath(this.red, true, false);
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      this.fireAlarm();
      this.runChangeService();
      assertNotEquals(this.red, this.current());
      assertTrue(Arrays.asList(this.green, this.blue).contains(this.current()));
      this.assertWallpaperColor(this.current().equals(this.green) ? Color.GREEN : Color.BLUE);
   }

   @Test
   public void insideThePauseWindowTheAlarmOnlyRearms() {
      AppPreferences pref = this.app.getPreferences();
      Calendar now = Calendar.getInstance();
      int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
      this.enable("PAUSE_CHANGE");
      // The window runs from 30 minutes ago to 30 minutes ahead, wrapped modulo 1440. At 00:10
      // (minute 10) the start is (10 + 1410) % 1440 = 1420 and the end is 40, so the window spans
      // midnight.
      pref.setPauseStart((minute + 1440 - 30) % 1440);
      pref.setPauseEnd((minute + 30) % 1440);
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      this.fireAlarm();
      // Inside the window no service starts and no wallpaper is set, yet the alarm is still
      // rearmed a day ahead.
      assertNull(this.nextStarted(ChangeWallpaperService.class));
      assertNull(this.wallpaper());
      this.assertNextAlarmInOneDay();
   }

   @Test
   public void skipWhileScreenOffWaitsForScreenOn() {
      this.enable("SKIP_ON_OFF");
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      // Creating the BroadcastReceiversService that the boot broadcast started makes it exist for
      // the screen events that follow.
      Robolectric.buildService(BroadcastReceiversService.class, this.nextStarted(BroadcastReceiversService.class)).create();
      // A day later the alarm comes while the screen is off.
      this.app.getWallpaperChanger().setWallpaperFromPath(this.red, true, false);
      // Moving LAST_SET_TIME back by a day and a minute makes the change overdue when the alarm
      // fires.
      this.app.getSharedPreferences("FOLDER_SET_PREFS", 0).edit()
            .putLong("LAST_SET_TIME", Calendar.getInstance().getTimeInMillis() - DAY - 60000).commit();
      this.screenOn(false);
      this.fireAlarm();
      // With SKIP_ON_OFF on and the screen off, the alarm starts no service and red stays current.
      // The ACTION_SCREEN_ON broadcast below then runs the waiting change to green.
      assertNull(this.nextStarted(ChangeWallpaperService.class));
      assertEquals(this.red, this.current());

      this.screenOn(true);
      this.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
      assertEquals("On screen on", this.runChangeService());
      assertEquals(this.green, this.current());
      this.assertWallpaperColor(Color.GREEN);
      this.assertNextAlarmInOneDay();
   }
}
