/*
 * The base for interstitial ad helpers: subclasses report readiness and availability, prepare,
 * show and destroy the ad, and pick through getCallbackTiming when the caller's continuation runs.
 * showInterstitial stores the callback and runs it before showing, just after showing, or when
 * onAdOpened or onAdClosed reports the event. runPendingCallback clears it after running, so it
 * fires at most once per show. Static fields hold audio state shared by every helper, which
 * AudioServiceReceiver updates.
 */
package com.mivorio.dev678369.app871883;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    static AudioItem pausedItem;
    static boolean capturePausedItem;
    static Context appContext;
    static LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingCallback;
    boolean enabled = true;

    protected abstract boolean isReady();

    protected abstract boolean prepare(Activity activity);

    protected abstract boolean isAvailable(Context context);

    // One of the CallbackTiming constants; decides when the pending callback runs.
    protected abstract int getCallbackTiming();

    protected abstract boolean show(Activity activity);

    protected abstract void destroy();

    protected void onActivityStart(Activity activity) {
    }

    protected void onActivityStop(Activity activity) {
    }

    protected void onActivityDestroy(Activity activity) {
    }

    public String getAdNetworkName() {
        return "developer_forgot_about_this_one";
    }

    /**
     * If show returns false the callback runs at once, whatever the timing, so the caller is not
     * left waiting for an ad that never appeared.
     */
    public final boolean showInterstitial(Activity activity, Runnable callback) {
        this.pendingCallback = callback;
        if (this.getCallbackTiming() == CallbackTiming.BEFORE_SHOW) {
            this.runPendingCallback();
            AdLoader.resetInterstitial();
        }

        boolean shown = this.show(activity);
        if (!shown || this.getCallbackTiming() == CallbackTiming.AFTER_SHOW) {
            this.runPendingCallback();
            AdLoader.resetInterstitial();
        }

        return shown;
    }

    private void runPendingCallback() {
        if (this.pendingCallback != null) {
            this.pendingCallback.run();
            this.pendingCallback = null;
        }

    }

    protected final void onAdClosed() {
        // ON_OPEN is listed here too: if the open event already ran the callback it is null by
        // now, and if that event never came, closing still runs it.
        if (this.getCallbackTiming() == CallbackTiming.ON_CLOSE || this.getCallbackTiming() == CallbackTiming.ON_OPEN) {
            this.runPendingCallback();
        }

        AdLoader.resetInterstitial();
    }

    protected final void onAdOpened() {
        if (this.getCallbackTiming() == CallbackTiming.ON_OPEN) {
            this.runPendingCallback();
        }

        AdLoader.resetInterstitial();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // On a Paused state, and only while capturePausedItem is set, the parcelable item
                // from the intent is stored and the flag cleared, so only the first pause after
                // arming is kept.
                switch (AudioService.PlaybackState.valueOf(intent.getStringExtra(""))) {
                    case Playing:
                    case Stopped:
                    case Preparing:
                    default:
                        break;
                    case Paused:
                        if (InterstitialHelperBase.capturePausedItem) {
                            InterstitialHelperBase.pausedItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.capturePausedItem = false;
                        }
                }
            }

        }
    }
}
