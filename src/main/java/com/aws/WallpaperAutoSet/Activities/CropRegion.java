/*
 * Names the part of the crop rectangle a touch hit, or none.
 */
package com.aws.WallpaperAutoSet.Activities;

public enum CropRegion { Top, Bottom, Left, Right, TopLeft, TopRight, BottomLeft, BottomRight, Inside, Outside, None }
