/*
 * Holds only the PlaybackState enum, and its private constructor blocks instances.
 */
package com.mivorio.dev678369.app871883;

public final class AudioService {

    public enum PlaybackState { Playing, Stopped, Preparing, Paused }

    private AudioService() {
    }
}
