/*
 * Gives background job tests one application, its default preferences and a fresh picture folder
 * per test, with external storage reported as mounted. Subclasses set up state with image,
 * chooseFolder and enable, then drive the app with broadcast, screenOn and fireAlarm. They run the
 * resulting start request with runChangeService and check the outcome through current, wallpaper
 * and assertWallpaperColor. Each step that posts work idles the main looper, so handlers have run
 * before anything is checked.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.solrodor.android.Components.TestImages;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Shared set-up for the background job tests: the app from the manifest, a folder of small
 * images chosen as the wallpaper folder, and the steps the system takes (broadcasts, alarms,
 * started services).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BackgroundTestBase {
   /**
    * JUnit creates and deletes this folder around each test, so one test's images never reach the
    * next.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   protected WPCApplication app;
   protected SharedPreferences settings;
   protected File folder;

   @Before
   public void setUpApp() throws IOException {
      this.app = (WPCApplication) RuntimeEnvironment.getApplication();
      this.settings = PreferenceManager.getDefaultSharedPreferences(this.app);
      this.folder = this.tmp.newFolder("pictures");
      // Set again before each test so code that checks the storage state finds it mounted.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
   }

   /** Writes a PNG of one colour into the picture folder and returns its path. */
   protected String image(String name, int width, int height, int color) throws IOException {
      return TestImages.write(new File(this.folder, name), width, height, color).getPath();
   }

   /** Chooses the picture folder as the wallpaper folder, as SelectFolderActivity saves it. */
   protected void chooseFolder() {
      this.app.getWallpaperChanger().setWallpaperFolders(Collections.singletonList(this.folder.getPath()));
   }

   protected void enable(String key) {
      // commit writes synchronously, so the value is in place before the next step reads it.
      this.settings.edit().putBoolean(key, true).commit();
   }

   protected void broadcast(Intent intent) {
      this.app.sendBroadcast(intent);
      // Receivers run on the main looper, which Robolectric keeps paused; idling it delivers the
      // broadcast before this returns.
      shadowOf(Looper.getMainLooper()).idle();
   }

   protected void screenOn(boolean on) {
      shadowOf((PowerManager) this.app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
   }

   protected ShadowAlarmManager alarms() {
      return shadowOf((AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE));
   }

   /** Fires the next armed alarm, which sends its broadcast. */
   protected void fireAlarm() {
      // The alarm's broadcast is delivered only once the main looper is idled, as in broadcast.
      this.alarms().fireAlarm(this.alarms().peekNextScheduledAlarm());
      shadowOf(Looper.getMainLooper()).idle();
   }

   /**
    * The next start request that resolves to the given service (by class, or by action through the
    * manifest), or null; other requests are passed over.
    */
   protected Intent nextStarted(Class<?> service) {
      Intent intent;
      // Each call takes the request off the recorded queue, so requests skipped here are gone for
      // later calls too.
      while ((intent = shadowOf(this.app).getNextStartedService()) != null) {
         ResolveInfo info = this.app.getPackageManager().resolveService(intent, 0);
         // An explicit intent names its class. An implicit one is resolved through the manifest's
         // service entries, and one that resolves to nothing gets a null name and never matches.
         String name = intent.getComponent() != null ? intent.getComponent().getClassName()
               : info == null ? null : info.serviceInfo.name;
         if (service.getName().equals(name)) {
            return intent;
         }
      }
      return null;
   }

   /** Runs the change service for its next start request, as the system does, and returns the source. */
   protected String runChangeService() {
      Intent intent = this.nextStarted(ChangeWallpaperService.class);
      // create runs only onCreate, and onHandleIntent is then called on the test thread, so the
      // work is done when it returns. If no start request was found, intent is null and the test
      // fails here.
      ChangeWallpaperService service = Robolectric.buildService(ChangeWallpaperService.class, intent).create().get();
      service.onHandleIntent(intent);
      return intent.getStringExtra("Source");
   }

   protected String current() {
      return this.app.getWallpaperChanger().getCurrentWallpaper();
   }

   protected Bitmap wallpaper() {
      return shadowOf(WallpaperManager.getInstance(this.app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
   }

   /** Checks that the wallpaper shows the image of the given colour. */
   protected void assertWallpaperColor(int color) {
      Bitmap bitmap = this.wallpaper();
      // Comparing only the centre pixel is enough because image writes each file in one colour.
      assertEquals(color, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
   }
}
