/*
 * Interval modes: EveryDay counts whole days, and EveryTime counts hours plus minutes.
 */
package com.aws.WallpaperAutoSet.Objects;

public enum IntervalType {
   EveryDay,
   EveryTime;
}
