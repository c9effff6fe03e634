// Stand-in for the Meta Audience Network SDK class com.facebook.ads.AdError,
// which is not served from any registry here.
package com.facebook.ads;

/** An ad error; the app only receives it in InterstitialAdListener.onError. */
public class AdError {
}
