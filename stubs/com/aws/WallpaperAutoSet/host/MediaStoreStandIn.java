/*
 * Stand-in for the system's media store (MediaStore's image provider, authority "media"), which the
 * host here, Robolectric, does not have. It answers a query of the images table
 * (MediaStore.Images.Media.EXTERNAL_CONTENT_URI) with one row per image file really under a
 * folder: _ID and DATA (the file's path). The folder is the one given to setFolder, or else the
 * system property "pictures". The start (StartApp) and the tests register it with
 * Robolectric.setupContentProvider; the app's manifest does not name it.
 */
package com.aws.WallpaperAutoSet.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
   private static final String[] IMAGE_EXTENSIONS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
   private static String folder = null;

   /**
    * The folder whose images the store holds.
    */
   public static void setFolder(String path) {
      folder = path;
   }

   private static String getFolder() {
      return folder != null ? folder : System.getProperty("pictures");
   }

   // Image files under dir, in path order; hidden files and folders are left out, as the store does
   private static void listImages(File dir, List<String> out) {
      File[] files = dir.listFiles();
      if (files == null) {
         return;
      }
      Arrays.sort(files);
      for (File file : files) {
         String name = file.getName().toLowerCase(Locale.ROOT);
         if (name.startsWith(".")) {
            continue;
         }
         if (file.isDirectory()) {
            listImages(file, out);
         } else {
            for (String extension : IMAGE_EXTENSIONS) {
               if (name.endsWith(extension)) {
                  out.add(file.getAbsolutePath());
                  break;
               }
            }
         }
      }
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   /**
    * Only the images table is answered; _ID is the row's place in path order, from 1.
    */
   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
         return null;
      }
      String[] columns = projection != null ? projection
            : new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
      MatrixCursor cursor = new MatrixCursor(columns);
      // selection, selectionArgs and sortOrder are ignored, unlike MediaStore, which filters and
      // orders by them.
      List<String> paths = new ArrayList<String>();
      if (getFolder() != null) {
         listImages(new File(getFolder()), paths);
      }
      for (int i = 0; i < paths.size(); i++) {
         Object[] row = new Object[columns.length];
         for (int c = 0; c < columns.length; c++) {
            if (MediaStore.Images.Media._ID.equals(columns[c])) {
               // _ID is the place in this listing, so it shifts when a file is added before it;
               // MediaStore's row ids stay fixed.
               row[c] = i + 1;
            } else if (MediaStore.Images.Media.DATA.equals(columns[c])) {
               row[c] = paths.get(i);
            }
         }
         cursor.addRow(row);
      }
      return cursor;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      // Nothing is stored and null comes back, while MediaStore adds a row and gives its Uri.
      return null;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
