/*
 * Pairs a folder path with its image file names and the rotator that scanned it.
 */
package com.aws.WallpaperAutoSet.Objects;

final class WallpaperFolder {
	final WallpaperRotator owner;
	public String path = "";
	public String[] fileNames = null;

	public WallpaperFolder(WallpaperRotator owner, String path, String[] fileNames) {
		this.owner = owner;
		this.path = path;
		this.fileNames = fileNames;
	}	
}
