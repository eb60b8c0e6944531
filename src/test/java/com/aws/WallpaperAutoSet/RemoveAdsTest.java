/*
 * Checks that building FolderSelecter, the main screen, shows a donation hint toast, and that the
 * hint stops once the stored show count has reached its limit.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's hint to buy the removal of ads (DONATE on the settings screen, which
 * SettingsPrefTest runs).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
   private final WPCApplication app = (WPCApplication) RuntimeEnvironment.getApplication();

   @Test
   public void donationHintStopsAfterItsFourthShow() {
      // Three increments beforehand make this launch the fourth and last show, so the second
      // launch below adds no toast and the count stays at 1.
      for (int i = 0; i < 3; i++) {
         this.app.getPreferences().incrementConsiderShowCount();
      }
      Robolectric.buildActivity(FolderSelecter.class).setup();
      assertEquals(1, ShadowToast.shownToastCount());
      assertEquals(this.app.getString(R.string.consider_donation, this.app.getString(R.string.settings),
            this.app.getString(R.string.remove_ads)), ShadowToast.getTextOfLatestToast());
      Robolectric.buildActivity(FolderSelecter.class).setup();
      assertEquals(1, ShadowToast.shownToastCount());
   }
}
