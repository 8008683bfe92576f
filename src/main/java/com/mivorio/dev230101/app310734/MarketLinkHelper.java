package com.mivorio.dev230101.app310734;

import android.app.WallpaperManager;

public final class MarketLinkHelper {

    private MarketLinkHelper() {
    }

    /** True where this device or user may not set the wallpaper. */
    public static boolean isRestrictedDevice() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        // Counts as restricted when the device lacks wallpaper support or the user may not set
        // one.
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
