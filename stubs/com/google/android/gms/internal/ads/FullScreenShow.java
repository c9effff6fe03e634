// Helper of the Google Mobile Ads SDK stand-ins (not an SDK class; the SDK itself is not
// served from any registry here): plays out showing a full-screen ad.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.function.Supplier;

/** Plays out a full-screen ad: shown on the next main-looper turn, dismissed a while later. */
public final class FullScreenShow {

    /** How long the ad stays on screen, in milliseconds. */
    public static final long ON_SCREEN_MILLIS = 1000;

    private FullScreenShow() {
    }

    /**
     * Posts to the main looper a call of {@code onAdShowedFullScreenContent()} on the callback
     * current at that time; from there, after {@link #ON_SCREEN_MILLIS}, a call of
     * {@code onAdDismissedFullScreenContent()} on the callback current then. A null callback is
     * skipped.
     *
     * @param callback reads the ad's current content callback
     */
    public static void show(Supplier<FullScreenContentCallback> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            FullScreenContentCallback shown = callback.get();
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
            }
            // The SDK waits for the user to close the ad; here a timer does.
            handler.postDelayed(() -> {
                FullScreenContentCallback dismissed = callback.get();
                if (dismissed != null) {
                    dismissed.onAdDismissedFullScreenContent();
                }
            }, ON_SCREEN_MILLIS);
        });
    }
}
