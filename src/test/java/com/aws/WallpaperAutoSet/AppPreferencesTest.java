/*
 * Checks isInsidePauseWindow at a fixed local noon. Before each test the default time zone is
 * swapped for one whose offset turns the current UTC minute into 12:00, and afterwards the saved
 * zone is restored so later tests see the real one. Pause start and end are stored as minutes of
 * the day.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
   private TimeZone savedZone;
   private AppPreferences prefs;

   /** Moves the local clock to about 12:00 with a time zone, so the pause rule sees noon. */
   @Before
   public void setUp() {
      this.savedZone = TimeZone.getDefault();
      // Minutes past UTC midnight, 0 to 1439. At 09:30 UTC this is 570, so the offset is 720 - 570
      // = 150 minutes.
      long utcMinute = System.currentTimeMillis() / 60000 % 1440;
      TimeZone.setDefault(new SimpleTimeZone((int) (720 - utcMinute) * 60000, "Noon"));
      this.prefs = new AppPreferences(RuntimeEnvironment.getApplication());
   }

   @After
   public void tearDown() {
      TimeZone.setDefault(this.savedZone);
   }

   private boolean pausedAtNoon(int startHour, int endHour) {
      this.prefs.setPauseStart(startHour * 60);
      this.prefs.setPauseEnd(endHour * 60);
      return this.prefs.isInsidePauseWindow();
   }

   @Test
   public void pauseWindowHoldsOnlyInsideThePause() {
      // Until PAUSE_CHANGE is set, even a window around noon doesn't count as paused.
      assertFalse(pausedAtNoon(11, 13));
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("PAUSE_CHANGE", true).commit();

      assertTrue(pausedAtNoon(11, 13));
      assertFalse(pausedAtNoon(13, 14));
      // A start later than the end wraps past midnight: 23 to 13 takes in noon, while 13 to 11
      // leaves it out.
      assertTrue(pausedAtNoon(23, 13));
      assertFalse(pausedAtNoon(13, 11));
   }
}
