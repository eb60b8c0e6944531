/*
 * Compares two File objects by lastModified through the raw Comparator interface, so passing any
 * other element type throws ClassCastException.
 */
package com.solrodor.android.Components.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modified time, oldest first. FileUtils.listImagePaths reverses the result
 * for the descending date sort.
 */
public final class FileComparator
  implements Comparator
{
  public final int compare(Object arg0, Object arg1)
  {
    return Long.compare(((File)arg0).lastModified(), ((File)arg1).lastModified());
  }
}
