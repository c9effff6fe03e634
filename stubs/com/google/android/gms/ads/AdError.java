// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdError,
// which is not served from any registry here.
package com.google.android.gms.ads;

/** An error with a code and a message. */
public class AdError {

    private final int code;
    private final String message;

    /**
     * Creates an error.
     *
     * @param code the error code
     * @param message the error message
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** @return the error code */
    public int getCode() {
        return code;
    }

    /** @return the error message */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
