// Helper of the Google Mobile Ads SDK stand-ins (not an SDK class; the SDK itself is not
// served from any registry here): answers an ad load later on the main looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

/** Answers an ad load on the main looper, failing when the ad unit id is missing. */
public final class LoadAnswer {

    /** The SDK's code for an invalid request. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private LoadAnswer() {
    }

    /**
     * Posts the answer to the main looper: {@code onFailure} with an invalid-request error if
     * {@code adUnitId} is null or empty, else {@code onSuccess}.
     *
     * @param adUnitId the ad unit id being loaded
     * @param onSuccess run when the load succeeds
     * @param onFailure given the error when the load fails
     */
    public static void later(String adUnitId, Runnable onSuccess, Consumer<LoadAdError> onFailure) {
        boolean missing = adUnitId == null || adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (missing) {
                onFailure.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: the ad unit ID is missing."));
            } else {
                onSuccess.run();
            }
        });
    }
}
