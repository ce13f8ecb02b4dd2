/*
 * Checks two behaviours of InterstitialHelperBase under Robolectric. The first is when the
 * callback given to showInterstitial runs relative to show and to the opened and closed events.
 * The second is how the static pausedItem and capturePausedItem fields react to a paused-state
 * broadcast. The first test drives a subclass whose checks all pass and writes every step into one
 * log. The second sends local broadcasts and idles the main looper so they are delivered before
 * each assertion.
 */
package com.mivorio.dev678369.app871883;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** Records when the callback runs relative to show. */
    static final class Recording extends InterstitialHelperBase {
        /**
         * CallbackTiming constant returned by getCallbackTiming; it is the only thing that differs
         * between the first four cases.
         */
        final int timing;
        /**
         * Result that show reports, so a case can simulate an interstitial that fails to display.
         */
        final boolean shows;
        final StringBuilder log = new StringBuilder();

        Recording(int timing, boolean shows) {
            this.timing = timing;
            this.shows = shows;
        }

        /**
         * Every readiness and availability check passes, so show is always reached, as each
         * expected log confirms.
         */
        @Override protected boolean isReady() { return true; }
        @Override protected boolean prepare(Activity activity) { return true; }
        @Override protected boolean isAvailable(Context context) { return true; }
        @Override protected int getCallbackTiming() { return timing; }
        @Override protected void destroy() { }

        @Override
        protected boolean show(Activity activity) {
            log.append("show ");
            return shows;
        }

        /**
         * Passes no activity, which the overrides here ignore, then fires the opened and closed
         * events by hand. The "| " marker separates what happened inside showInterstitial from
         * what the later events triggered.
         */
        String run() {
            showInterstitial(null, () -> log.append("callback "));
            log.append("| ");
            onAdOpened();
            log.append("opened ");
            onAdClosed();
            log.append("closed");
            return log.toString();
        }
    }

    @Test
    public void callbackRunsOnceAtItsTiming() {
        // Each expected string holds "callback" exactly once, so later events never repeat the
        // callback; BEFORE_SHOW and AFTER_SHOW both run it inside showInterstitial.
        assertEquals("callback show | opened closed", new Recording(CallbackTiming.BEFORE_SHOW, true).run());
        assertEquals("show callback | opened closed", new Recording(CallbackTiming.AFTER_SHOW, true).run());
        assertEquals("show | callback opened closed", new Recording(CallbackTiming.ON_OPEN, true).run());
        assertEquals("show | opened callback closed", new Recording(CallbackTiming.ON_CLOSE, true).run());
        // When show returns false, an ON_CLOSE callback does not wait for a close but runs right
        // after show.
        assertEquals("show callback | opened closed", new Recording(CallbackTiming.ON_CLOSE, false).run());
    }

    @Test
    public void applicationRegistersTheReceiverThatCapturesOnePause() {
        Context app = RuntimeEnvironment.getApplication();
        // The source leaves the action and extra names blank, so the state and the item share one
        // extra: the captured item reads as null.
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        // An item read from an empty parcel serves as a non-null marker, so the null asserted
        // after the broadcast proves the field was overwritten.
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.pausedItem = earlier;
        InterstitialHelperBase.capturePausedItem = true;

        // The test registers no receiver itself, so delivery relies on one the application
        // registered at startup.
        LocalBroadcastManager.getInstance(app).sendBroadcast(paused);
        // LocalBroadcastManager delivers through a handler on the main looper, so the queue must
        // be idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(InterstitialHelperBase.pausedItem);
        assertFalse(InterstitialHelperBase.capturePausedItem);

        // With capturePausedItem now false, an identical broadcast must leave the restored item in
        // place: one arming captures one pause only.
        InterstitialHelperBase.pausedItem = earlier;
        LocalBroadcastManager.getInstance(app).sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(earlier, InterstitialHelperBase.pausedItem);
    }
}
