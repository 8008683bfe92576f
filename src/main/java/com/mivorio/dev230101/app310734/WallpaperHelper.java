package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** Whether an app takes an image through ATTACH_DATA ("set as"). */
    public static boolean usesSetAsIntent() {
        return handled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether a wallpaper picker handles SET_WALLPAPER. */
    public static boolean hasFallback() {
        return handled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Starts the wallpaper picker. */
    public static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean handled(Intent intent) {
        // A null result means no installed app handles the intent.
        return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }
}
