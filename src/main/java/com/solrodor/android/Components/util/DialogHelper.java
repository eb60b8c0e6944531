/*
 * Builds and shows modal alert dialogs: a fixed message, a file-info panel with the file's name,
 * size in kilobytes and pixel dimensions, and a change log read from a raw resource. Layouts,
 * views, strings and icons all come from the public static id fields. These start at 0 and are
 * only read here, so a caller assigns the ones a dialog needs before calling it. Each dialog gets
 * an OK button with a NoOpDialogListener and has its window flags set through
 * ScreenUtils.setDialogFullscreen before it is shown.
 */
package com.solrodor.android.Components.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrodor.android.Components.UI.NoOpDialogListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class DialogHelper
{
  public static int messageResId = 0;
  public static int bodyResId = 0;
  public static int fileInfoTitleResId = 0;
  public static int dimensionsLabelResId = 0;
  public static int sizeFormatResId = 0;
  public static int headerResId = 0;
  public static int changeLogTitleResId = 0;
  public static int okLabelResId = 0;
  public static int fileInfoLayoutResId = 0;
  public static int aboutLayoutResId = 0;

  public static int changeLogLayoutResId = 0;

  public static int fileInfoContainerId = 0;
  public static int changeLogContainerId = 0;
  public static int aboutContainerId = 0;
  public static int fileNameViewId = 0;
  public static int fileSizeViewId = 0;
  public static int fileDimensionsViewId = 0;
  public static int changeLogTextViewId = 0;

  public static int emailTextViewId = 0;
  public static int changeLogIconResId = 0;
  public static int changeLogRawResId = 0;

  /**
   * Reads the whole raw resource in the platform default charset and appends a newline after every
   * line, so non-empty text always ends in a newline and an empty resource gives "". A read error
   * returns null, and the finally block closes the reader in either case, ignoring a failing
   * close.
   */
  private static String readRawText(Context context, int resId)
  {
    InputStream inputStream = context.getResources().openRawResource(resId);
    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    BufferedReader buffreader = new BufferedReader(inputStreamReader);

    StringBuilder text = new StringBuilder();

    String line = null;
    try {
      while ((line = buffreader.readLine()) != null) {
        text.append(line);
        text.append('\n');
      }
    }
    catch (IOException e)
    {
      return null;
    }
    finally
    {
      try {
        buffreader.close();
      }
      catch (IOException e) {}
    }

    return text.toString();
  }

  public static void showMessageDialog(Activity activity, boolean isDialogFullScreen)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // With cancelable off, the back key cannot dismiss the dialog, so only the OK button closes
    // it.
    builder.setCancelable(false);
    builder.setTitle(android.R.string.dialog_alert_title);

    builder.setMessage(messageResId);
    builder.setPositiveButton(android.R.string.ok, new NoOpDialogListener());
    AlertDialog ad = builder.create();
    ScreenUtils.setDialogFullscreen(ad, isDialogFullScreen);
    ad.show();
  }

  public static void showFileInfoDialog(String fileName, Activity activity)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(fileInfoTitleResId);

    LayoutInflater inflater = activity.getLayoutInflater();
    View view = inflater.inflate(fileInfoLayoutResId, (ViewGroup)activity.findViewById(fileInfoContainerId));

    TextView nameField = (TextView)view.findViewById(fileNameViewId);
    nameField.setText(fileName);

    File file = new File(fileName);
    long size = file.length();
    // Integer division truncates, and the rounding below adds one when the remainder is at least
    // 512 bytes: 1536 bytes gives 2 KB, 1535 gives 1 KB and 300 gives 0 KB.
    long kb = size / 1024L;

    // Round the size to the nearest kilobyte
    if ((kb == 0L) && (size >= 512L)) {
      kb += 1L;
    }
    else if (size % 1024L >= 512L) {
      kb += 1L;
    }

    Resources r = activity.getResources();
    // The rounded count is passed to the format resource as a string argument, and "KB" is
    // appended after formatting.
    String sizeText = r.getString(sizeFormatResId, Long.toString(kb));

    sizeText = sizeText + "KB";

    TextView sizeField = (TextView)view.findViewById(fileSizeViewId);
    sizeField.setText(sizeText);

    // Only outWidth and outHeight of the returned options are read, so the line reads as the label
    // followed by text such as " 640 x 480".
    BitmapFactory.Options options = BitmapDecoder.decodeBounds(fileName);

    TextView dimensionsField = (TextView)view.findViewById(fileDimensionsViewId);
    String dimensions = r.getString(dimensionsLabelResId);
    String dimensionsText = " " + Integer.toString(options.outWidth) + " x " + Integer.toString(options.outHeight);

    dimensions = dimensions + dimensionsText;
    dimensionsField.setText(dimensions);

    builder.setView(view);
    builder.setIcon(android.R.drawable.ic_dialog_info);
    builder.setPositiveButton(android.R.string.ok, new NoOpDialogListener());
    AlertDialog dialog = builder.create();
    // Unlike the other two dialogs, this one always gets the fullscreen flag.
    ScreenUtils.setDialogFullscreen(dialog, true);
    dialog.show();
  }

  public static boolean canSendEmail(Context context)
  {
    // The result is true when queryIntentActivities, called with no flags, finds at least one
    // activity that can view a mailto URI; nothing is sent.
    Intent intent = new Intent(Intent.ACTION_VIEW);

    Uri data = Uri.parse("mailto:someone@example.com");
    intent.setData(data);

    PackageManager pm = context.getPackageManager();
    List resolveInfoList = pm.queryIntentActivities(intent, 0);

    return resolveInfoList.size() > 0;
  }

  public static void showChangeLogDialog(Activity activity, boolean isItFullScreen)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(changeLogTitleResId);

    LayoutInflater inflater = activity.getLayoutInflater();
    View view = inflater.inflate(changeLogLayoutResId, (ViewGroup)activity.findViewById(changeLogContainerId));

    builder.setView(view);
    builder.setIcon(changeLogIconResId);

    TextView changeLogField = (TextView)view.findViewById(changeLogTextViewId);
    // A read error makes readRawText return null, and that value is passed to setText as is.
    String text = readRawText(activity.getApplicationContext(), changeLogRawResId);

    changeLogField.setText(text);

    builder.setPositiveButton(android.R.string.ok, new NoOpDialogListener());

    AlertDialog dialog = builder.create();
    ScreenUtils.setDialogFullscreen(dialog, isItFullScreen);
    dialog.show();
  }
}
