// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AdSize,
// which is not served from any registry here.
package com.facebook.ads;

/** A banner size in dp; a width of -1 means the full width of the parent. */
public final class AdSize {

    /** A full-width banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** @return the width in dp, or -1 for the full width */
    public int getWidth() {
        return width;
    }

    /** @return the height in dp */
    public int getHeight() {
        return height;
    }
}
