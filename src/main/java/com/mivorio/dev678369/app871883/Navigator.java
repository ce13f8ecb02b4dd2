/*
 * The single path for starting screens. If AdLoader has an enabled interstitial, the start is
 * wrapped in a Runnable that is handed to showInterstitial. Otherwise the activity starts at once.
 */
package com.mivorio.dev678369.app871883;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

    private Navigator() {
    }

    /**
     * Starts the intent through the interstitial when it is enabled, else at once.
     */
    public static void open(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdLoader.getInterstitial();
        // A null interstitial counts as disabled.
        if ( interstitial != null && interstitial.enabled ) {
            interstitial.showInterstitial(activity, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        } else {
            activity.startActivity(intent);
        }
    }
}
