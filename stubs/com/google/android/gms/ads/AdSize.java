// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize,
// which is not served from any registry here.
package com.google.android.gms.ads;

import android.content.Context;

/** The size of a banner ad, in density-independent pixels. */
public final class AdSize {

    private final int width;
    private final int height;

    /**
     * Creates a size.
     *
     * @param width the width in dp
     * @param height the height in dp
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns an anchored adaptive banner size for the given width. The height is
     * {@code max(50, width / 8)} dp; the context is not consulted.
     *
     * @param context a context
     * @param width the available width in dp
     * @return the banner size
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK sizes this from the screen through the context.
        return new AdSize(width, Math.max(50, width / 8));
    }
}
