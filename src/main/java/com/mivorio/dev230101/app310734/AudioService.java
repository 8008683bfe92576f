package com.mivorio.dev230101.app310734;

/**
 * Holds only the PlaybackState enum, whose single value is Paused.
 */
public final class AudioService {

    private AudioService() {
    }

    public enum PlaybackState {
        Paused
    }
}
