/*
 * Base for interstitial-ad helpers: subclasses report readiness, loading and whether the ad can
 * show, and getState decides when the caller's action runs relative to the ad. showOrRunAction
 * stores the action and runs it at once, after a show, or later from onAdClosed or onAdFailed, and
 * each of these paths also reports to AdHelper.onInterstitialDone. AudioServiceReceiver keeps
 * static audio state: on a paused playback state, while audioPending is set, it stores the
 * intent's audio item and clears the flag.
 */
package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudioItem;
    static boolean audioPending;
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioReceiver;

    boolean enabled = true;

    private Runnable pendingAction;

    /**
     * Clears the action after running it, so a repeated call before the next showOrRunAction does
     * nothing.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getAdPlacement() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean showAd(Activity activity);

    /**
     * Returns canShow's answer. When it is false, or the state is RUN_AFTER_SHOW, the action runs
     * now; otherwise it waits for onAdClosed or onAdFailed.
     */
    public final boolean showOrRunAction(Runnable action) {
        pendingAction = action;

        if (getState() == AdState.RUN_IMMEDIATELY) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }

        boolean showed = canShow();

        if (!showed || getState() == AdState.RUN_AFTER_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }

        return showed;
    }

    protected abstract boolean isReady();

    protected abstract int getState();

    protected abstract boolean isLoading();

    protected abstract boolean canShow();

    protected abstract void load();

    protected final void onAdClosed() {
        // RUN_ON_CLOSE_OR_FAILURE runs the action on either outcome, while RUN_ON_CLOSE runs it
        // only here, so under RUN_ON_CLOSE a failed ad leaves the action stored.
        if (getState() == AdState.RUN_ON_CLOSE || getState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    protected final void onAdFailed() {
        if (getState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String extra = intent.getStringExtra("");

                switch (AudioService.PlaybackState.valueOf(extra)) {
                    case Paused:
                        if (audioPending) {
                            currentAudioItem = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
