// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.mg0
// (exception reporter), which is not served from any registry here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** Reports exceptions caught inside the SDK by logging them. */
public final class mg0 {

    private static final mg0 INSTANCE = new mg0();

    private mg0() {
    }

    /**
     * Returns the reporter.
     *
     * @param context a context
     * @return the reporter
     */
    public static mg0 c(Context context) {
        return INSTANCE;
    }

    /**
     * Logs the exception as an error under the given tag.
     *
     * @param throwable the exception
     * @param tag the log tag
     */
    public void a(Throwable throwable, String tag) {
        Log.e(tag, "Exception caught in the ads SDK", throwable);
    }
}
