// Stand-in for the ad network's interstitial (ad services are not rebuilt): it never has an ad
// ready, so every action handed to showOrRunAction runs at once.
package com.mivorio.dev230101.app310734;

import android.app.Activity;

class AdNetworkInterstitial extends InterstitialHelperBase {

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.RUN_ON_CLOSE_OR_FAILURE;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected void load() {
    }
}
