package com.mivorio.dev230101.app310734;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

/** The banner slots and the program's one interstitial, through the ad network. */
public final class AdHelper {

    /**
     * Null until the first getInterstitial call; static, so one interstitial serves the whole
     * process.
     */
    static InterstitialHelperBase interstitial;

    private AdHelper() {
    }

    /** Puts a banner for that placement into the slot, in place of any earlier one. */
    public static void loadBannerAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        // A layout without a slot gets no banner.
        if (adLayout != null) {
            // Clearing first keeps at most one banner in the slot across repeated calls.
            adLayout.removeAllViews();
            adLayout.addView(new AdNetworkBanner(activity, placement.name()));
        }
    }

    /** The program's interstitial, created once, with the base class's shared state. */
    public static InterstitialHelperBase getInterstitial(Context context) {
        if (interstitial == null) {
            // The application context, so the shared state holds no activity alive.
            InterstitialHelperBase.appContext = context.getApplicationContext();
            InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
            interstitial = new AdNetworkInterstitial();
            // The first load starts as soon as the interstitial is created.
            interstitial.load();
        }
        return interstitial;
    }

    /** An interstitial has run its course: the next one loads. */
    public static void onInterstitialDone() {
        // Loads only when no ad waits and none is loading, so repeated calls never start a second
        // load.
        if (interstitial != null && !interstitial.isReady() && !interstitial.isLoading()) {
            interstitial.load();
        }
    }
}
