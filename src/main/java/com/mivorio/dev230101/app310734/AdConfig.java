/*
 * Names the places a banner can go; AdHelper hands the constant's name to the banner.
 */
package com.mivorio.dev230101.app310734;

public final class AdConfig {

    private AdConfig() {
    }

    public enum Placement {
        CONTENT,
        DASHBOARD
    }
}
