// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AdSize,
// which is not served from any registry here.
package com.facebook.ads;

/** A banner size. */
public final class AdSize {

    /** A full-width banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
