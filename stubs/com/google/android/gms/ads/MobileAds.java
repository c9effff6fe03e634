// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds,
// which is not served from any registry here.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK entry point. */
public final class MobileAds {

    private static volatile boolean initialized;

    private MobileAds() {
    }

    /**
     * Initializes the SDK; this stand-in only records that it was called.
     *
     * @param context a context
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
