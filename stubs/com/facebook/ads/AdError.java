// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AdError,
// which is not served from any registry here.
package com.facebook.ads;

/** An error with a code and a message. */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    /**
     * Creates an error.
     *
     * @param errorCode the error code
     * @param errorMessage the error message
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** @return the error code */
    public int getErrorCode() {
        return errorCode;
    }

    /** @return the error message */
    public String getErrorMessage() {
        return errorMessage;
    }
}
