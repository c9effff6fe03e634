// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.j10
// (a boolean flag), which is not served from any registry here.
package com.google.android.gms.internal.ads;

/** A flag that is always off. */
public final class j10 {

    /** The background-load gate flag. */
    public static final j10 i = new j10();

    private j10() {
    }

    /** @return the flag value, {@link Boolean#FALSE} */
    public Object e() {
        return Boolean.FALSE;
    }
}
