// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AdView,
// which is not served from any registry here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner ad view; this stand-in never fetches an ad. */
public class AdView extends LinearLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    /**
     * Creates a banner view.
     *
     * @param context a context
     * @param placementId the placement id
     * @param adSize the banner size
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** Requests an ad; does nothing in this stand-in. */
    public void loadAd() {
    }

    /** Releases the view's resources; does nothing in this stand-in. */
    public void destroy() {
    }
}
