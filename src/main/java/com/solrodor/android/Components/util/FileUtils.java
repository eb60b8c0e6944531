/*
 * Provides static file-system helpers: unique PNG names, sorted listings of image files and
 * visible entries, path joins and base names, extension tests, storage checks, and deletion. All
 * paths are joined with the shared pathSeparator field. Deletion tries File.delete first. Only on
 * API 19 or 20, as read through getSdkInt, does it fall back to removeMediaStoreEntry, which
 * resolves the path to a MediaStore Files URI through findMediaStoreUri and deletes that row.
 */
package com.solrodor.android.Components.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.solrodor.android.Components.Objects.ImageFileFilter;
import com.solrodor.android.Components.Objects.VisibleDirectoryFilter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public final class FileUtils
{
  public static String pathSeparator = "/";
  public static String pngExtension = ".png";

  /**
   * Returns only a file name, never a path. The plain name is used when no regular file with it
   * exists in basePath; otherwise base_1 through base_99998 are tried in turn. If all of them are
   * taken, the plain name is returned again. A directory with a candidate name does not block it,
   * since isRegularFile needs isFile.
   */
  public static String makeUniqueFileName(String baseName, String basePath)
  {
    String ext = pngExtension;
    String finalName = baseName + ext;
    String path = basePath + pathSeparator + finalName;

    if (isRegularFile(path)) {
      for (int i = 1; i < 99999; i++) {
        finalName = baseName + "_" + Integer.toString(i) + ext;
        path = basePath + pathSeparator + finalName;

        if (!isRegularFile(path)) {
          return finalName;
        }
      }
      finalName = baseName + ext;
    }

    return finalName;
  }

  public static boolean isExternalStorageMounted()
  {
    // True only when the state is MEDIA_MOUNTED and the storage root exists, is absolute and is
    // readable.
    boolean ret = false;
    String extStorageState = Environment.getExternalStorageState();

    if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
      File file = Environment.getExternalStorageDirectory();

      if ((file.exists()) && (file.isAbsolute()) && (file.canRead())) {
        ret = true;
      }
    }

    return ret;
  }

  /**
   * True when File.delete succeeds, or, on API 19 or 20 only, when the MediaStore fallback deletes
   * at least one row; on any other level a failed delete gives false.
   */
  public static boolean deleteFile(Context context, String path) {
    File file = new File(path);
    boolean ret = file.delete();

    // On API 19/20 a plain delete may fail, so fall back to the MediaStore
    if ((!ret) && ((getSdkInt() == Build.VERSION_CODES.KITKAT) || (getSdkInt() == Build.VERSION_CODES.KITKAT_WATCH))) {
      ret = removeMediaStoreEntry(context, path);
    }
    return ret;
  }

  public static boolean isReadableFile(String path) {
    File file = new File(path);
    boolean ret = false;

    if ((file.exists()) && (file.isAbsolute()) && (file.canRead())) {
      ret = true;
    }

    return ret;
  }

  // sortCode 2 and 3 sort with FileComparator, otherwise by name; 1 and 3 reverse the order
  public static String[] listImagePaths(String dirPath, int sortCode)
  {
    // A path that is not a listable directory makes either branch return an empty array.
    File file = new File(dirPath + pathSeparator);
    File[] mediaArray = null;
    String[] pathNames = null;

    ImageFileFilter filter = new ImageFileFilter();
    String[] files = null;
    if ((sortCode == 2) || (sortCode == 3)) {
      mediaArray = file.listFiles(filter);

      if (mediaArray == null) {
        return new String[0];
      }

      Arrays.sort(mediaArray, new FileComparator());
      pathNames = new String[mediaArray.length];
      for (int i = 0; i < pathNames.length; i++) {
        // This branch yields absolute paths, while the name branch prefixes dirPath as given.
        pathNames[i] = mediaArray[i].getAbsolutePath();
      }
      files = pathNames;
    } else {
      files = file.list(filter);

      if (files == null) {
        return new String[0];
      }

      if ((files != null) && (files.length > 0)) {
        // Bare names are sorted in case-sensitive String order before dirPath is prefixed, so the
        // prefix plays no part in the order.
        Arrays.sort(files);
      }
      for (int i = 0; i < files.length; i++) {
        files[i] = (dirPath + pathSeparator + files[i]);
      }
    }
    if ((sortCode == 1) || (sortCode == 3)) {
      // Arrays.asList is backed by the array, so reversing the list reverses files in place; code
      // 1 thus gives names in descending order.
      Collections.reverse(Arrays.asList(files));
    }

    return files;
  }

  /**
   * Looks up the external Files table by exact _data path. If the first row's path equals the
   * given one, it returns that row's id URI; if the path differs, it returns null. With no
   * matching row, it inserts a row holding only the path and returns the inserted URI. Any
   * exception during lookup or insert gives null.
   */
  private static Uri findMediaStoreUri(Context context, String path) {
    Uri gallery = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return null;
      }
      gallery = MediaStore.Files.getContentUri("external");
      StringBuilder whereClause = new StringBuilder();
      whereClause.append("_data");
      whereClause.append(" = ?");
      whereClause.append(" ");

      String selection = whereClause.toString();

      String sortOrder = "_id";
      String[] remoteProjection = { "_id", "_data" };

      Cursor cursor = resolver.query(gallery, remoteProjection, selection, new String[] { path }, sortOrder);

      if (cursor != null) {
        try {
          if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String dataPath = cursor.getString(cursor.getColumnIndex("_data"));

            if (dataPath.equals(path)) {
              long id = cursor.getLong(cursor.getColumnIndex("_id"));
              gallery = MediaStore.Files.getContentUri("external", id);
            } else {
              return null;
            }
          }
          else
          {
            ContentValues values = new ContentValues();
            values.put("_data", path);

            Uri base = MediaStore.Files.getContentUri("external");
            gallery = resolver.insert(base, values);
          }
        }
        catch (Throwable e)
        {
          gallery = null;
        }

        cursor.close();
      }
    }
    catch (Throwable ex)
    {
      gallery = null;
    }

    return gallery;
  }

  public static String getExternalStoragePath()
  {
    return Environment.getExternalStorageDirectory().getPath();
  }

  /**
   * For "..", the text before the last separator is returned, or null when there is no
   * separator or that text is empty: "/mnt/sdcard" gives "/mnt", and "/sdcard" gives null. Any
   * other text is appended as a child.
   */
  public static String resolveChildPath(String path, String text) {
    String ret = null;
    String parentDir = "..";

    if (text.equals(parentDir)) {
      int index = path.lastIndexOf(pathSeparator);

      if (index >= 0) {
        String parent = path.substring(0, index);

        if (!parent.equals("")) {
          ret = parent;
        }
      }
    }
    else {
      // Any text other than "..", even an empty one, is appended as a child: "/mnt" and "sdcard"
      // give "/mnt/sdcard".
      ret = path + pathSeparator + text;
    }

    return ret;
  }

  /**
   * True when the path already exists, is absolute and is readable, whether it is a file or a
   * directory. Otherwise mkdir is tried; it makes only the last level, so missing parents give
   * false.
   */
  public static boolean ensureDirectory(String path) {
    boolean ret = false;
    File file = new File(path);

    if ((file.exists()) && (file.isAbsolute()) && (file.canRead())) {
      ret = true;
    }
    else {
      ret = file.mkdir();
    }

    return ret;
  }

  /**
   * Reads Build.VERSION.SDK_INT by reflection and falls back to 3 when the field cannot be read.
   */
  private static int getSdkInt() {
    int androidVersion = 3;

    try {
      Field field = Build.VERSION.class.getDeclaredField("SDK_INT");
      field.setAccessible(true);

      androidVersion = field.getInt(Build.VERSION.class);
    }
    catch (Exception e)
    {
    }

    return androidVersion;
  }

  /**
   * Sets the row's media_type to image, then deletes the row through the resolver. The result is
   * true only when at least one row was deleted; a null URI or any exception gives false.
   */
  private static boolean removeMediaStoreEntry(Context context, String path)
  {
    boolean result = false;
    Uri removeUri = findMediaStoreUri(context, path);

    if (removeUri == null) {
      return false;
    }

    try {
      ContentResolver resolver = context.getContentResolver();
      ContentValues values = new ContentValues();

      values.put("media_type", Integer.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));

      resolver.update(removeUri, values, null, null);
      int numRowsDeleted = resolver.delete(removeUri, null, null);

      if (numRowsDeleted > 0)
        result = true;
    }
    catch (Throwable ex)
    {
    }
    return result;
  }

  public static boolean isPngFile(String filePath)
  {
    // Lowercasing makes the test case-insensitive, so "A.PNG" matches; only the ending is checked.
    return filePath.toLowerCase().endsWith(pngExtension);
  }

  public static boolean isJpgFile(String filePath) {
    return filePath.toLowerCase().endsWith(".jpg");
  }

  public static boolean isBmpFile(String filePath) {
    return filePath.toLowerCase().endsWith(".bmp");
  }

  public static boolean isRegularFile(String fullFilePath)
  {
    File file = new File(fullFilePath);
    return (file.exists()) && (file.isFile());
  }

  /**
   * Returns bare entry names that pass VisibleDirectoryFilter, sorted in File natural order; a
   * path that does not exist gives an empty array.
   */
  public static String[] listEntryNames(String dirPath)
  {
    File file = new File(dirPath + pathSeparator);

    if (!file.exists()) {
      return new String[0];
    }
    VisibleDirectoryFilter filter = new VisibleDirectoryFilter();
    File[] mediaArray = file.listFiles(filter);

    if ((mediaArray != null) && (mediaArray.length > 0)) {
      Arrays.sort(mediaArray);
    }

    int offset = 1;
    String[] pathNames = null;

    // Below the storage root, the first entry leads to the parent directory
    if (!dirPath.equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath()))
    {
      // A listing that fails outside the storage root still yields one slot, holding just "..".
      pathNames = new String[mediaArray == null ? 1 : offset + mediaArray.length];
      pathNames[0] = "..";

      // pathNames.length - offset equals mediaArray.length, so mediaArray is read only when it is
      // non-null.
      for (int i = 0; i < pathNames.length - offset; i++) {
        pathNames[(i + 1)] = mediaArray[i].getName();
      }
    }
    else {
      pathNames = new String[mediaArray == null ? 0 : mediaArray.length];

      for (int i = 0; i < pathNames.length; i++) {
        pathNames[i] = mediaArray[i].getName();
      }
    }

    return pathNames;
  }

  /**
   * Returns the text after the last separator: "/a/b.png" gives "b.png", "b.png" stays as is, and
   * "/a/" gives an empty string.
   */
  public static String getBaseName(String textPath) {
    String baseName = textPath;
    int index = baseName.lastIndexOf(pathSeparator);

    if (index >= 0) {
      baseName = baseName.substring(index + 1, baseName.length());
    }

    return baseName;
  }

  public static int countImages(String path) {
    File file = new File(path + pathSeparator);
    File[] imageFiles = file.listFiles(new ImageFileFilter());

    return imageFiles == null ? 0 : imageFiles.length;
  }
}
