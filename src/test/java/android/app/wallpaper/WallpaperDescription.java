// Test support only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
// which the SDK 35 runtime lacks, so WallpaperManager can't load under the tests without it.
package android.app.wallpaper;

/**
 * Needs no members; only the class's presence is required.
 */
public final class WallpaperDescription {
}
