// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AudienceNetworkAds,
// which is not served from any registry here.
package com.facebook.ads;

import android.content.Context;

/** SDK entry point. */
public final class AudienceNetworkAds {

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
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
