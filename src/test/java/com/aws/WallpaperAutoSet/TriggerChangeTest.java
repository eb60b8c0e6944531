/*
 * Checks that each change trigger turns into a change. After enable turns a setting on, a
 * broadcast or a sensor reading should record a start of ChangeWallpaperService. runChangeService
 * then runs that service and returns the label that the tests compare. Some triggers go through
 * BroadcastReceiversService, which the tests create by hand from the start intent the boot
 * broadcast recorded, since Robolectric only records service starts. Every test starts from the
 * same two images with their folder chosen, and the first change is expected to set the red one.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Changes started by the screen, the accelerometer, the charger, boot and SD card mounts. */
public class TriggerChangeTest extends BackgroundTestBase {
   /**
    * Path of the red image, the one the first change is expected to pick.
    */
   private String red;

   @Before
   public void setUpImages() throws Exception {
      this.red = this.image("a.png", 40, 30, Color.RED);
      this.image("b.png", 40, 30, Color.GREEN);
      this.chooseFolder();
   }

   @Test
   public void screenOffChangesWithOnScreenOn() {
      this.enable("ON_SCREEN_ON");
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      // Created before the screen-off broadcast it is meant to react to; nextStarted hands over
      // the intent that the boot broadcast recorded.
      Robolectric.buildService(BroadcastReceiversService.class, this.nextStarted(BroadcastReceiversService.class)).create();
      this.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
      this.runChangeService();
      assertEquals(this.red, this.current());
      this.assertWallpaperColor(Color.RED);
   }

   /**
    * Sends one accelerometer reading to the registered listeners, with x and y at zero and z as
    * given.
    */
   private void shake(ShadowSensorManager sensors, Sensor sensor, float z) {
      sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0f, 0f, z}).build());
   }

   @Test
   public void shakePastTheThresholdChangesAtMostEveryTwoSeconds() {
      this.enable("CHANGE_ON_SHAKE");
      SensorManager manager = (SensorManager) this.app.getSystemService(Context.SENSOR_SERVICE);
      Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
      ShadowSensorManager sensors = shadowOf(manager);
      sensors.addSensor(sensor);
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      Robolectric.buildService(BroadcastReceiversService.class, this.nextStarted(BroadcastReceiversService.class)).create();

      // 9.81 is the pull of gravity on a device at rest. Neither it nor 14 starts a change.
      this.shake(sensors, sensor, 9.81f);
      this.shake(sensors, sensor, 14f);
      this.shake(sensors, sensor, 9.81f);
      assertNull(this.nextStarted(ChangeWallpaperService.class));

      // The listener reads the wall clock: the second shake comes at once, inside the two seconds.
      this.shake(sensors, sensor, 20f);
      this.shake(sensors, sensor, 30f);
      // The two quick readings yield one change, and the check below shows there was no second
      // start.
      assertEquals("On shake", this.runChangeService());
      this.assertWallpaperColor(Color.RED);
      assertNull(this.nextStarted(ChangeWallpaperService.class));

      // Setting the last shake back 2000 ms puts the next strong reading at the two-second limit,
      // so it starts a change.
      Calendar earlier = Calendar.getInstance();
      earlier.add(Calendar.MILLISECOND, -2000);
      this.app.getWallpaperChanger().setLastShakeTime(earlier);
      this.shake(sensors, sensor, 45f);
      assertNotNull(this.nextStarted(ChangeWallpaperService.class));
   }

   @Test
   public void powerConnectedChangesAndLogs() throws Exception {
      this.enable("POWER_CONNECTED");
      this.enable("LOG_ENABLED");
      this.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
      assertEquals("On power connected", this.runChangeService());
      assertEquals(this.red, this.current());
      this.assertWallpaperColor(Color.RED);
      // With LOG_ENABLED the change writes a line to the log file holding the label and the image
      // path.
      String log = new String(Files.readAllBytes(new File(AppPreferences.getLogFilePath()).toPath()));
      assertTrue(log, log.contains("]: On power connected change wallpaper to " + this.red + "\n"));

      // While the storage moves to a folder that can't hold the log, nothing is logged; back on the
      // first storage, logging goes on in its file.
      File storage = Environment.getExternalStorageDirectory();
      // A folder that doesn't exist under the storage root.
      ShadowEnvironment.setExternalStorageDirectory(new File(storage, "missing/folder").toPath());
      this.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
      this.runChangeService();
      ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
      this.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
      this.runChangeService();
      log = new String(Files.readAllBytes(new File(AppPreferences.getLogFilePath()).toPath()));
      // endsWith shows that the third change's line is the last one in the file.
      assertTrue(log, log.endsWith("]: On power connected change wallpaper to " + this.red + "\n"));
   }

   @Test
   public void everyBootChangesOnBootOrOnceTheSdCardIsMounted() {
      this.enable("EVERY_BOOT");
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      assertEquals("On boot", this.runChangeService());
      this.assertWallpaperColor(Color.RED);

      // Storage is missing at the next boot: the SD card receiver waits for it.
      ComponentName sdCard = new ComponentName(this.app, SDCardReceiver.class);
      PackageManager pm = this.app.getPackageManager();
      // With storage removed, boot starts no change and enables the SD card receiver instead.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      assertNull(this.nextStarted(ChangeWallpaperService.class));
      assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(sdCard));

      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      // Robolectric's manifest receivers match actions only, so the file: broadcast is addressed to
      // the receiver.
      this.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory()))
            .setComponent(sdCard));
      assertEquals("On SD card mounted", this.runChangeService());
      // Green, because this second change moves on from red to the next image.
      this.assertWallpaperColor(Color.GREEN);
      // After handling the mount the receiver is disabled again, so later mounts start nothing.
      assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(sdCard));
   }
}
