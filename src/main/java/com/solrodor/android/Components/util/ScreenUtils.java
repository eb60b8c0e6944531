/*
 * Provides static display and device helpers: window fullscreen flags for activities and dialogs,
 * locale and screen-power checks, media scanner notification, package version lookup, and sizes
 * derived from the default display's DisplayMetrics. Every size helper calls getDisplayMetrics
 * afresh. The grid and list sizes combine the shorter side in pixels with the diagonal from
 * getScreenDiagonalInches.
 */
package com.solrodor.android.Components.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

public final class ScreenUtils
{
  public static String pathSeparator = "/";
  public static String pngExtension = ".png";

  public static double epsilon = 0.000001D;

  public static void setActivityFullscreen(Activity activity, boolean isItFullScreen)
  {
    // One flag is added and its opposite cleared, so this call never leaves FLAG_FULLSCREEN and
    // FLAG_FORCE_NOT_FULLSCREEN set together.
    if (isItFullScreen) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    else
    {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  /**
   * Does the same flag switch as setActivityFullscreen on the dialog's own window; DialogHelper
   * calls it after create and before show.
   */
  public static void setDialogFullscreen(Dialog dialog, boolean isItFullScreen) {
    if (isItFullScreen) {
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    else
    {
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public static boolean isSimplifiedChinese()
  {
    Locale current = Locale.getDefault();
    Locale simplifiedChinese = Locale.SIMPLIFIED_CHINESE;

    // Locale.equals needs both language and country to match, so zh_CN gives true, while zh alone
    // or zh_TW gives false.
    return current.equals(simplifiedChinese);
  }

  public static boolean isScreenOn(Context context) {
    PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

    return pm.isScreenOn();
  }

  public static void notifyMediaScanner(Context context) {
    // API 10 and later scan the storage root path through MediaScannerConnection with no callback.
    // Older levels broadcast ACTION_MEDIA_MOUNTED with a file URI of that root.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      MediaScannerConnection.scanFile(context, new String[] { FileUtils.getExternalStoragePath() }, null, null);
    }
    else
    {
      Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));

      context.sendBroadcast(intent);
    }
  }

  public static int getVersionCode(Context context)
  {
    PackageInfo pkgInfo = getPackageInfo(context);

    return pkgInfo == null ? -1 : pkgInfo.versionCode;
  }

  public static String getVersionName(Context context)
  {
    PackageInfo pkgInfo = getPackageInfo(context);

    return pkgInfo == null ? "0.0" : pkgInfo.versionName;
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    display.getMetrics(metrics);

    return metrics;
  }

  /**
   * Shorter sides of 240, 320 and 480 get fixed sizes. Otherwise, using integer division, a screen
   * over 5.5 inches gets shorterSide / 4 - 10 and a smaller one shorterSide / 3 - 15. For example,
   * 720 px on a 5-inch screen gives 225, and 1200 px on a 10-inch screen gives 290.
   */
  public static int getGridItemSize(Context context) {
    int defaultSize = 150;
    int shorterSide = getShorterScreenSide(context);

    if (shorterSide == 240) {
      return 110;
    }
    if ((shorterSide == 320) || (shorterSide == 480))
    {
      return 150;
    }
    double screenInchSize = getScreenDiagonalInches(context);

    if (screenInchSize > 5.5D)
    {
      defaultSize = shorterSide / 4 - 10;
    }
    else {
      defaultSize = shorterSide / 3 - 15;
    }

    return defaultSize;
  }

  /**
   * Shorter sides of 240, 320 and 480 get fixed sizes. Otherwise a screen over 5.5 inches gets
   * shorterSide / 4 - 15, so 1080 px at 6 inches gives 255; smaller screens get shorterSide / 3 -
   * 15.
   */
  public static int getListItemSize(Context context)
  {
    int shorterSide = getShorterScreenSide(context);
    int defaultSize = 100;

    if (shorterSide == 240) {
      return 100;
    }
    if (shorterSide == 320) {
      return 120;
    }
    if (shorterSide == 480) {
      return 150;
    }

    double screenInchSize = getScreenDiagonalInches(context);

    if (screenInchSize > 5.5D)
    {
      defaultSize = shorterSide / 4 - 15;
    }
    else {
      defaultSize = shorterSide / 3 - 15;
    }

    return defaultSize;
  }

  public static Point getIconDimensions(Context context)
  {
    DisplayMetrics metrics = getDisplayMetrics(context);

    Point point = new Point(64, 64);

    // If either side is exactly 240 px, the icon drops to 48 by 48.
    if ((metrics.widthPixels == 240) || (metrics.heightPixels == 240))
    {
      point = new Point(48, 48);
    }

    return point;
  }

  public static int getLongerScreenSide(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);

    return metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
  }

  public static int getWallpaperMinHeight(Context context)
  {
    WallpaperManager wm = WallpaperManager.getInstance(context);
    if (wm == null) {
      return getLongerScreenSide(context);
    }
    // Taking the maximum keeps the result from ever falling below the longer screen side.
    return Math.max(wm.getDesiredMinimumHeight(), getLongerScreenSide(context));
  }

  public static int getShorterScreenSide(Context context)
  {
    DisplayMetrics metrics = getDisplayMetrics(context);

    return metrics.heightPixels < metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
  }

  public static int getDensityDpi(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);

    return metrics.densityDpi;
  }

  public static int getQuarterDensityDpi(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);

    // Integer division, so 480 dpi gives 120.
    return metrics.densityDpi / 4;
  }

  /**
   * Looks up this app's own package; any exception yields null, which getVersionCode maps to -1
   * and getVersionName to "0.0".
   */
  private static PackageInfo getPackageInfo(Context context) {
    PackageInfo pi = null;
    try
    {
      String packageName = context.getPackageName();
      PackageManager pm = context.getPackageManager();

      pi = pm.getPackageInfo(packageName, 0);
    }
    catch (Exception e)
    {
    }
    return pi;
  }

  /**
   * Each side in inches is its pixels over that axis's dpi, and the diagonal follows Pythagoras:
   * 1080 x 1920 at 440 dpi gives about 2.45 and 4.36 inches, so about 5.0 inches.
   */
  private static double getScreenDiagonalInches(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);

    double w = metrics.widthPixels / metrics.xdpi;
    double h = metrics.heightPixels / metrics.ydpi;

    return Math.sqrt(Math.pow(w, 2.0D) + Math.pow(h, 2.0D));
  }
}
