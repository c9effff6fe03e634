// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.uz
// (flag registry), which is not served from any registry here.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Flag keys and flag setup. */
public final class uz {

    /** Key of the flag that moves interstitial loads to a background thread. */
    public static final Object n9 = "interstitial_load_on_background_thread";

    private static volatile Context appContext;

    private uz() {
    }

    /**
     * Sets up flags for the given context; this stand-in only records its application context.
     *
     * @param context a context
     */
    public static void c(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }
}
