package android.app.wallpaper;

/**
 * Test stand-in. Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type in its method
 * signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load at all.
 * Nothing creates one under SDK 35.
 */
public final class WallpaperDescription {
}
