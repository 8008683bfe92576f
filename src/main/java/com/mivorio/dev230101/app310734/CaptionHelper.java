/*
 * Shares one instance per process that switches a caption view between VISIBLE and GONE. It can
 * also play the platform's fade in or fade out. It keeps the application context for loading those
 * animations.
 */
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/** Shows or hides a page's caption, fading it when the user asked from the menu. */
public final class CaptionHelper {

    private static CaptionHelper instance;

    private final Context context;

    private CaptionHelper(Context context) {
        // The application context outlives any activity that first asks for the instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized CaptionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionHelper(context);
        }
        return instance;
    }

    public void setCaptionVisible(View caption, boolean visible, boolean animate) {
        // GONE rather than INVISIBLE, so a hidden caption takes no room in the layout.
        caption.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // With animate false the change is instant. Pages use that when first built.
            caption.startAnimation(AnimationUtils.loadAnimation(context,
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
    }
}
