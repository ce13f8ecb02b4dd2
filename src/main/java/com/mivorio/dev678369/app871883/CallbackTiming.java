/*
 * Four distinct int codes, 0 to 3, ordered as an ad's life runs: before and after showing, on
 * open, on close.
 */
package com.mivorio.dev678369.app871883;

/**
 * When InterstitialHelperBase runs its pending callback.
 */
public final class CallbackTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_OPEN = 2;
    public static final int ON_CLOSE = 3;

    private CallbackTiming() {
    }
}
