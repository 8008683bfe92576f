package com.mivorio.dev230101.app310734;

/** When an interstitial runs the action it was handed. */
public final class AdState {

    /**
     * Four distinct codes, 0 to 3; each must stay unique.
     */
    public static final int RUN_IMMEDIATELY = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAILURE = 3;

    private AdState() {
    }
}
