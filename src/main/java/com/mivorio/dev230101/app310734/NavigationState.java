package com.mivorio.dev230101.app310734;

/**
 * Two process-wide static fields that any code can read and set.
 */
public final class NavigationState {

    public static boolean isPending;
    public static int pendingCount;

    private NavigationState() {
    }
}
