package com.solrodor.android.Components.util;

import com.solrodor.android.Components.Objects.MediaItem;

import java.util.Comparator;

/**
 * Nulls sort last. Otherwise more images come first, by the difference in image count.
 */
public final class FileSizeDescComparator
  implements Comparator
{
  public final int compare(Object arg0, Object arg1)
  {
    MediaItem left = (MediaItem)arg0;
    MediaItem right = (MediaItem)arg1;
    int ret = 0;

    if ((left == null) && (right == null)) {
      ret = 0;
    }
    else if (right == null) {
      ret = -1;
    }
    else if (left == null) {
      ret = 1;
    }
    else {
      ret = right.imageCount - left.imageCount;
    }

    return ret;
  }
}
