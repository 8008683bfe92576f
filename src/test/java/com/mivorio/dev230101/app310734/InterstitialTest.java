/*
 * Checks how InterstitialHelperBase.showOrRunAction handles the action it is given. It uses a
 * Scripted subclass whose getState and show results are fixed per case. Scripted is also its own
 * action, so its runs counter records every run. One test routes a grid tap through an
 * interstitial held in the static AdHelper.interstitial. Another sends paused-playback broadcasts
 * through the static broadcastManager and then reads the static audio fields, which it sets before
 * each broadcast.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** An interstitial whose show result and state the test sets; it counts the action's runs. */
    static final class Scripted extends InterstitialHelperBase implements Runnable {
        final int state;
        final boolean shows;
        int runs;
        /**
         * Stays -1 until canShow is called; then it holds how many runs had already happened, so a
         * test can tell whether the action ran before the ad was asked whether it can show.
         */
        int runsBeforeCanShow = -1;

        Scripted(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        @Override
        public void run() {
            runs++;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return shows;
        }

        @Override
        protected boolean isReady() {
            return shows;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isLoading() {
            return false;
        }

        @Override
        protected boolean canShow() {
            runsBeforeCanShow = runs;
            return shows;
        }

        @Override
        protected void load() {
        }
    }

    private static Scripted shown(int state, boolean shows) {
        Scripted ad = new Scripted(state, shows);
        // The Scripted object is passed as its own action, so runs counts every call that
        // showOrRunAction and the later callbacks make to it.
        ad.showOrRunAction(ad);
        return ad;
    }

    @Test
    public void anActivityStartIsTheInterstitialsAction() {
        Gallery30312 index = Robolectric.buildActivity(Gallery30312.class).setup().get();
        // RUN_ON_CLOSE with an ad that shows, so starting the viewer must wait for onAdClosed.
        Scripted ad = new Scripted(AdState.RUN_ON_CLOSE, true);
        AdHelper.interstitial = ad;
        index.openContentAt(1);
        // Nothing is started while the ad is open.
        assertNull(shadowOf(index).getNextStartedActivity());
        ad.onAdClosed();
        assertEquals(Gallery30312_Content.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // Cleared so that later tests in the same process use the default interstitial.
        AdHelper.interstitial = null;
    }

    @Test
    public void theStateDecidesWhenTheActionRunsAndItRunsOnce() {
        Scripted immediately = shown(AdState.RUN_IMMEDIATELY, true);
        // 1 here means the action had already run before canShow was consulted.
        assertEquals(1, immediately.runsBeforeCanShow);
        immediately.onAdClosed();
        assertEquals(1, immediately.runs);

        assertEquals(1, shown(AdState.RUN_AFTER_SHOW, true).runs);
        // RUN_ON_CLOSE with no ad to show runs the action at once instead of waiting.
        assertEquals(1, shown(AdState.RUN_ON_CLOSE, false).runs);

        Scripted onClose = shown(AdState.RUN_ON_CLOSE, true);
        onClose.onAdFailed();
        assertEquals(0, onClose.runs);
        Scripted closed = shown(AdState.RUN_ON_CLOSE, true);
        assertEquals(0, closed.runs);
        closed.onAdClosed();
        // A second close must not run the action again: runs stays at 1.
        closed.onAdClosed();
        assertEquals(1, closed.runs);

        Scripted onFailure = shown(AdState.RUN_ON_CLOSE_OR_FAILURE, true);
        assertEquals(0, onFailure.runs);
        onFailure.onAdFailed();
        assertEquals(1, onFailure.runs);
    }

    @Test
    public void theAudioReceiverRecordsOnlyTheFirstPausedItemWhilePending() {
        // Called for its effect before broadcastManager is used below.
        AdHelper.getInterstitial(RuntimeEnvironment.getApplication());
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudioItem = earlier;
        InterstitialHelperBase.audioPending = false;
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        // sendBroadcastSync delivers before returning, so the assertions can follow without idling
        // the looper.
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(paused);
        // Without a pending item, the receiver leaves currentAudioItem as it was.
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);

        InterstitialHelperBase.audioPending = true;
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.audioPending);
        // With audioPending set, the same broadcast clears both the flag and currentAudioItem.
        assertNull(InterstitialHelperBase.currentAudioItem);
    }
}
