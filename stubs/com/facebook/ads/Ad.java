// Stand-in for the Meta Audience Network SDK class com.facebook.ads.Ad,
// which is not served from any registry here.
package com.facebook.ads;

/** An ad; the listeners receive the ad an event is about. */
public interface Ad {
}
