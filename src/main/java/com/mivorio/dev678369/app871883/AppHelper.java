/*
 * Decides whether an ad network is on: any non-null name other than "none".
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;

public class AppHelper {

    /**
     * Whether ads of the network are on; "none" means no network.
     */
    public boolean isEnabled(Context context, String adNetwork) {
        return adNetwork != null && !"none".equals(adNetwork);
    }
}
