package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Starts the activity of that class name; an unknown name navigates nowhere. */
    public static void navigateTo(Activity activity, String className) {
        // A name with no loadable class gives null, so an unknown name is skipped without an
        // error.
        Class<?> activityClass = ActivityResolver.getActivityClass(activity, className);
        if (activityClass != null) {
            ActivityLauncher.launch(activity, new Intent(activity, activityClass));
        }
    }
}
