/*
 * Gives activity lookups by class name and reads one attribute from the theme the manifest sets
 * for an activity. Both methods return a neutral value instead of throwing: null for an unknown
 * class, 0 for a null class or one missing from the manifest.
 */
package com.mivorio.dev230101.app310734;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ActivityResolver {

    private ActivityResolver() {
    }

    /** The class of that name, or null when there is none. */
    public static Class<?> getActivityClass(Context context, String className) {
        try {
            // Passing true runs the class's static initializers as it loads.
            return Class.forName(className, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The attribute's resource id in the theme the manifest gives that activity, or 0. */
    public static int getAttributeResourceId(Class<?> activityClass, int attr) {
        Context context = MivorioApplication.getAppContext();
        if (activityClass == null) {
            return 0;
        }
        try {
            int themeId = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, activityClass), 0).getThemeResource();
            // A fresh theme holds only the activity's style, so attributes of the current theme
            // can't leak into the answer.
            Resources.Theme theme = context.getResources().newTheme();
            theme.applyStyle(themeId, true);
            TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
            // This is 0 when the style lacks the attribute or its value is not a resource
            // reference.
            int resourceId = values.getResourceId(0, 0);
            // The array must be recycled once the id is read.
            values.recycle();
            return resourceId;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
