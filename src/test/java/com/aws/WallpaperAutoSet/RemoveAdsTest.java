package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.widget.ListView;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.Activities.SettingsPref;
import com.aws.WallpaperAutoSet.Objects.BillingState;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.billing.store.util.BillingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The remove-ads purchase on the settings screen (DONATE), against the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
   private final WPCApplication app = (WPCApplication) RuntimeEnvironment.getApplication();

   @After
   public void tearDown() {
      BillingHelper.clearPurchases();
   }

   private static SettingsPref open() {
      return Robolectric.buildActivity(SettingsPref.class).setup().get();
   }

   /** Taps the DONATE row in the settings list. */
   private static void tapDonate(SettingsPref settings) {
      ListView list = settings.getListView();
      Preference donate = settings.findPreference("DONATE");
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         if (list.getAdapter().getItem(i) == donate) {
            list.performItemClick(null, i, i);
         }
      }
   }

   @Test
   public void unpaidPurchaseFromSettingsEndsUnpaidAndSaysSo() {
      SettingsPref settings = open();
      assertNull(settings.findPreference("DONATED"));
      tapDonate(settings);
      assertEquals(this.app.getString(R.string.purchase_failed) + "Item unavailable", ShadowToast.getTextOfLatestToast());
      assertFalse(this.app.getPreferences().isAdsRemoved());
      assertNotNull(settings.findPreference("DONATE"));
   }

   @Test
   public void recordedPurchaseFromSettingsRemovesAdsAndShowsDonated() {
      BillingHelper.recordPurchase("remove_ads");
      SettingsPref settings = open();
      tapDonate(settings);
      assertTrue(this.app.getPreferences().isAdsRemoved());
      assertEquals(this.app.getString(R.string.please_restart), ShadowToast.getTextOfLatestToast());
      assertNull(settings.findPreference("DONATE"));

      SettingsPref again = open();
      assertNull(again.findPreference("DONATE"));
      assertNotNull(again.findPreference("DONATED"));
   }

   @Test
   public void donationHintStopsAfterItsFourthShow() {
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

   @Test
   public void billingUnsupportedHidesDonate() {
      new BillingState(this.app.getPreferences()).setSupported(false);
      SettingsPref settings = open();
      assertNull(settings.findPreference("DONATE"));
      assertNull(settings.findPreference("DONATED"));
   }
}
