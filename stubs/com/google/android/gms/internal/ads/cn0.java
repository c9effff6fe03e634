// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.cn0
// (SDK executors), which is not served from any registry here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** SDK executors. */
public final class cn0 {

    /** A single background thread; daemon, so it never keeps the process alive. */
    public static final Executor b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    private cn0() {
    }
}
