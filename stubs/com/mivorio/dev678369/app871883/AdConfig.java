/*
 * Stand-in for the ad network's configuration: only the banner placements that the screens name.
 */
package com.mivorio.dev678369.app871883;

public final class AdConfig {

    public enum Placement { CONTENT }

    private AdConfig() {
    }
}
