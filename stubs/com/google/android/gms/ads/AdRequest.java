// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest,
// which is not served from any registry here.
package com.google.android.gms.ads;

/** An ad request; carries nothing in this stand-in. */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Returns the internal request handed on to the loader.
     *
     * @return this request
     */
    public AdRequest a() {
        return this;
    }

    /** Builds {@link AdRequest} instances. */
    public static class Builder {

        /**
         * Builds a new request.
         *
         * @return a new request
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
