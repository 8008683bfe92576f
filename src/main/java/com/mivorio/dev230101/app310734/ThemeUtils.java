package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The theme resource the manifest gives this activity, else the application's. */
    public static int resolveThemeId(Context context) {
        // Only an activity has its own manifest entry; any other context uses the application's
        // theme.
        if (context instanceof Activity) {
            try {
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // not in the manifest: the application's theme
            }
        }
        // This can be 0 when the manifest sets no theme.
        return context.getApplicationInfo().theme;
    }
}
