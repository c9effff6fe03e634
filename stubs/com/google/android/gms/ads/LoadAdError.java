// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError,
// which is not served from any registry here.
package com.google.android.gms.ads;

/** An error raised while loading an ad. */
public class LoadAdError extends AdError {

    /**
     * Creates a load error.
     *
     * @param code the error code
     * @param message the error message
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
