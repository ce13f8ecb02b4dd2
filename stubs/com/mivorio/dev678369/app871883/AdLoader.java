/*
 * Stand-in for the ad network's loader. No ad network is reachable from this build, so no ad is
 * served: the ad containers stay empty, and the interstitial is one of network "none" that never
 * shows, so InterstitialHelperBase runs each pending callback at once.
 */
package com.mivorio.dev678369.app871883;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public final class AdLoader {

    private static InterstitialHelperBase interstitial = new NoAdInterstitial();

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
    }

    public static void onScreenShown() {
    }

    /** The interstitial that Navigator shows before a new screen. */
    public static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /** Replaces the used interstitial with a fresh one. */
    public static void resetInterstitial() {
        interstitial = new NoAdInterstitial();
    }

    static final class NoAdInterstitial extends InterstitialHelperBase {
        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean prepare(Activity activity) {
            return false;
        }

        @Override
        protected boolean isAvailable(Context context) {
            return false;
        }

        @Override
        protected int getCallbackTiming() {
            return CallbackTiming.ON_CLOSE;
        }

        @Override
        protected boolean show(Activity activity) {
            return false;
        }

        @Override
        protected void destroy() {
        }

        @Override
        public String getAdNetworkName() {
            return "none";
        }
    }
}
