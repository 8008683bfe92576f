package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.Intent;

/**
 * Screens open only through the interstitial, so an ad may show before the next activity starts.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Starts the intent as the action of the program's interstitial. */
    public static void launch(final Activity activity, final Intent intent) {
        AdHelper.getInterstitial(activity).showOrRunAction(new Runnable() {
            @Override
            public void run() {
                // This runs whenever the interstitial decides to run its action, not necessarily
                // at once.
                activity.startActivity(intent);
            }
        });
    }
}
