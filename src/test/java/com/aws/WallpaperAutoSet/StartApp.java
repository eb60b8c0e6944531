/*
 * Starts the app under Robolectric as a device would and reports on its main screen. start points
 * external storage and the media content provider at one picture folder, then resolves and builds
 * the manifest's launcher activity. waitForLoad lets its loading settle, and start then prints the
 * grid, the named views, the open dialogs and the toasts, and saves a rendered PNG of the window.
 * describe and textOf turn a dialog into one line, printViews walks the view tree, and makeSamples
 * supplies a folder when -Dpictures is unset. Storage and provider have to be in place before the
 * activity is built, so its first queries already see the folder.
 */
package com.aws.WallpaperAutoSet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aws.WallpaperAutoSet.host.MediaStoreStandIn;
import com.solrodor.android.Components.TestImages;
import com.solrodor.android.Components.UI.ImageBrowserBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The app's start in its host here, Robolectric: the application and the launcher activity come
 * from the manifest, the device's storage holds the pictures of the folder named by -Dpictures
 * (or a few sample images), and the media store answers from them. It lets the scan and the grid
 * load finish, prints what the main screen shows and writes a PNG of it (-Dscreenshot, by default
 * target/main-screen.png). Run it with: mvn -q test -Pstart -Dpictures=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

   @Test
   public void start() throws Exception {
      String pictures = System.getProperty("pictures");
      // An unset or empty property falls back to the sample folder; a relative path is taken
      // against the working directory.
      File folder = pictures != null && pictures.length() > 0 ? new File(pictures).getAbsoluteFile() : makeSamples();
      // A path that doesn't exist or names a plain file stops the run here, before anything else
      // is set up.
      if (!folder.isDirectory()) {
         throw new IllegalArgumentException("-Dpictures names no folder: " + folder);
      }
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
      // setFolder is a static setting, so it has to come before the provider is registered and
      // queried.
      MediaStoreStandIn.setFolder(folder.getPath());
      Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

      // The launcher activity, as a device finds it in the manifest
      Application app = RuntimeEnvironment.getApplication();
      // setPackage keeps the lookup to this app's own manifest.
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      // With no launcher activity in the manifest, info is null and the next line throws
      // NullPointerException.
      ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
      launch.setClassName(app, info.activityInfo.name);
      // asSubclass fails at once with ClassCastException if the resolved class isn't an Activity.
      Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
      // setup() takes the activity through create, start, post-create, resume and visible.
      Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
      // The cast requires the launcher activity to extend ImageBrowserBase.
      waitForLoad((ImageBrowserBase) activity);

      System.out.println("Application: " + app.getClass().getName());
      System.out.println("Launcher activity: " + activity.getClass().getName());
      System.out.println("Pictures: " + folder);
      System.out.println("Title: " + activity.getTitle());
      ImageBrowserBase browser = (ImageBrowserBase) activity;
      System.out.println("Folder shown: " + browser.currentFolder);
      GridView grid = browser.gridView;
      // The adapter is still null if loading didn't finish within waitForLoad's rounds, and the
      // count is then 0.
      int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
      System.out.println("Grid items: " + count);
      for (int i = 0; i < count; i++) {
         System.out.println("  " + i + ": " + grid.getAdapter().getItem(i));
      }
      System.out.println("Views:");
      printViews(activity.getWindow().getDecorView(), "  ");
      System.out.println("Dialogs showing:");
      // getShownDialogs keeps dialogs that were already dismissed, so only those still showing are
      // printed.
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
         if (dialog.isShowing()) {
            System.out.println("  " + describe(dialog));
         }
      }
      System.out.println("Toasts shown: " + ShadowToast.shownToastCount()
            + (ShadowToast.shownToastCount() > 0 ? ", the last: " + ShadowToast.getTextOfLatestToast() : ""));

      View decor = activity.getWindow().getDecorView();
      // A decor view of zero width or height makes createBitmap throw IllegalArgumentException.
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      // The NATIVE graphics mode on the class is what makes this draw real pixels into the bitmap.
      decor.draw(new Canvas(bitmap));
      File png = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
      // Creates the parent folder, such as target, when it is missing.
      png.getParentFile().mkdirs();
      FileOutputStream out = new FileOutputStream(png);
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.close();
      System.out.println("Screenshot: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
   }

   // Runs the main looper until the media scan, the grid load and the thumbnails are done
   private static void waitForLoad(ImageBrowserBase browser) throws InterruptedException {
      // At most 300 rounds with 50 ms sleeps, about 15 seconds. Past that it returns without
      // failing, and the report shows whatever state was reached.
      for (int i = 0; i < 300; i++) {
         // Running the main looper's queued tasks delivers the results that background work posted
         // to it.
         shadowOf(Looper.getMainLooper()).idle();
         boolean loaded = browser.app.isLoaded() && browser.imageAdapter != null
               && browser.gridView.getAdapter() != null && !browser.imageAdapter.isLoaderRunning();
         // Even when everything reads loaded at once, eleven rounds run first (i from 0 to 10, 550
         // ms of sleep), so work posted after an early check still gets its turn.
         if (loaded && i > 10) {
            break;
         }
         Thread.sleep(50);
      }
      // One last idle runs the tasks posted during the final sleep or after the break.
      shadowOf(Looper.getMainLooper()).idle();
   }

   /**
    * Gives the dialog's class name and, for an AlertDialog, its title and message. An empty
    * message with a custom view is replaced by the view's text, and a null message prints as null.
    */
   private static String describe(Dialog dialog) {
      String text = dialog.getClass().getSimpleName();
      if (dialog instanceof AlertDialog) {
         org.robolectric.shadows.ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
         text += " \"" + shadow.getTitle() + "\"";
         CharSequence message = shadow.getMessage();
         if ((message == null || message.length() == 0) && shadow.getView() != null) {
            message = textOf(shadow.getView());
         }
         text += ": " + message;
      }
      return text;
   }

   /**
    * Joins the texts of all TextViews below the view, depth first and with no separator: a row
    * holding "Size" and "2KB" yields "Size2KB".
    */
   private static String textOf(View view) {
      if (view instanceof TextView) {
         return ((TextView) view).getText().toString();
      }
      String text = "";
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            text += textOf(((ViewGroup) view).getChildAt(i));
         }
      }
      return text;
   }

   private static void printViews(View view, String indent) {
      // A hidden or gone view ends the walk for its whole subtree. The grid is left out because
      // its items were already printed from the adapter.
      if (view.getVisibility() != View.VISIBLE || view instanceof GridView) {
         return;
      }
      // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name;
      // View.NO_ID and framework ids give null.
      String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
      // Containers are walked but not printed, and indent is passed on unchanged, so the list
      // comes out flat.
      if (name != null && (view instanceof ImageButton || view instanceof TextView)) {
         String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
         System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) {
            printViews(group.getChildAt(i), indent);
         }
      }
   }

   // A folder of sample images, one of them in a subfolder
   private static File makeSamples() throws Exception {
      // The temporary folder isn't removed after the run.
      File dir = Files.createTempDirectory("pictures").toFile();
      int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
      for (int i = 0; i < colors.length; i++) {
         // The first three colours go into the folder itself and the fourth, yellow, into More,
         // which write creates on demand. Each image is 480 x 800.
         TestImages.write(new File(i < 3 ? dir : new File(dir, "More"), "sample" + (i + 1) + ".png"), 480, 800, colors[i]);
      }
      return dir;
   }
}
