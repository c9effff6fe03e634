/*
 * Wraps the Google Mobile Ads SDK: it starts the SDK, builds and loads adaptive banners into a
 * caller's container, and loads a single interstitial. The interstitial is kept in a companion
 * field shared by every AdManager instance. AdLoadCallback stores the loaded interstitial or
 * clears it on failure. showInterstitial reads and advances SplashActivity's counter, so the ad is
 * attempted only on every other call, and its show callbacks clear the cached ad and set
 * SplashActivity's isTimedOut flag.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ads.interstitial.InterstitialAd
import ads.interstitial.InterstitialAdLoadCallback
import com.melvetra.latestmehndidesigns.R
import com.melvetra.latestmehndidesigns.activities.SplashActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class AdManager(private val ctx: Context) {

    companion object {
        /**
         * Null means nothing is loaded; loadInterstitial skips its request while this is set, and
         * the show callbacks clear it once the ad is shown or fails to show.
         */
        private var interstitialAd: InterstitialAd? = null
        fun setInterstitialAd(ad: InterstitialAd?) {
            interstitialAd = ad
        }
    }

    /** Starts the ads SDK. */
    fun initialize() {
        MobileAds.initialize(ctx)
    }

    /**
     * The context must be an AppCompatActivity or the cast throws. On Android R and later the
     * container's width is used, or the window bounds if the container is not laid out yet (width
     * 0). Older versions use the display width. Pixels become dp for the adaptive size, e.g. 1080
     * px at density 2.625 gives 411 dp.
     */
    private fun getAdSize(context: Context, adContainer: FrameLayout): AdSize {
        val activity = context as AppCompatActivity
        val density: Float
        val outWidth: Int
        val adWidthPixels: Float
        val displayMetrics = activity.resources.displayMetrics
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds

            outWidth = adContainer.width
            adWidthPixels = if (outWidth == 0) {
                bounds.width().toFloat()
            } else {
                outWidth.toFloat()
            }
        } else {
            val display = activity.windowManager.defaultDisplay
            display.getMetrics(displayMetrics)

            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }

        density = displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    private fun createBannerView(context: Context, bannerId: String, adContainer: FrameLayout): AdView {
        val bannerAdView = AdView(context)
        val adSize = getAdSize(context, adContainer)

        bannerAdView.adUnitId = bannerId
        bannerAdView.setAdSize(adSize)
        return bannerAdView
    }
    /**
     * Loading is asynchronous; the result reaches AdLoadCallback, which fills or clears the shared
     * field.
     */
    fun loadInterstitial() {
        if (interstitialAd == null) {
            val interstitialRequest = AdRequest.Builder().build()
            val interstitialAdId = ctx.resources.getString(R.string.interstatial_ad_id)
            InterstitialAd.load(
                ctx,
                interstitialAdId,
                interstitialRequest,
                AdLoadCallback()
            )
        } else {
            Log.i("AdMob", "One ad is already loaded")
        }
    }

    internal class AdLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.i("AdMob", "onAdFailedToLoad: ${adError.message}")
            setInterstitialAd(null)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            setInterstitialAd(interstitialAd)
            Log.i("AdMob", "onAdLoaded: $interstitialAd")
        }
    }

    /**
     * The banner is added to the container before its request is sent. The optional view is hidden
     * only once an ad loads. On failure the banner stays in the container and the failure is only
     * logged.
     */
    fun showAdaptiveBanner(
        context: Context,
        adaptiveAdContainer: FrameLayout,
        adMobAdaptiveBannerId: String,
        view: TextView?
    ) {
        val bannerAdView = createBannerView(context, adMobAdaptiveBannerId, adaptiveAdContainer)
        adaptiveAdContainer.addView(bannerAdView)
        bannerAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d("ads", "AdMob Adaptive Banner Ad Failed to Load: $loadAdError")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                view?.visibility = View.GONE
                Log.d("ads", "AdMob Adaptive Ad Loaded Successfully")
            }
        }

        val adRequest: AdRequest = AdRequest.Builder().build()
        bannerAdView.loadAd(adRequest)
    }

    /**
     * An even counter attempts to show the cached ad, and an odd counter continues at once and
     * preloads, e.g. counter 0 tries to show, then 1 skips and loads, then 2 tries again. ctx must
     * be an Activity.
     */
    fun showInterstitial(onAdClosed: () -> Unit) {
        // SplashActivity keeps the counter and the timedOut flag behind its Companion.
        val splash = SplashActivity.Companion
        if (splash.counter % 2 == 0) {
            if (interstitialAd != null) {
                interstitialAd?.show(ctx as Activity)
                val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // Dismissal resumes the caller's flow and clears isTimedOut.
                        override fun onAdDismissedFullScreenContent() {
                            onAdClosed()
                            splash.isTimedOut = false
                            Log.i("AdMob", "AdDisplayed and Dismissed")
                        }

                        // On a failed show the ad is dropped, so the next attempt needs a fresh
                        // load, and the caller continues anyway.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.i("AdMob", "Ad Failed to Show")
                            onAdClosed()
                            setInterstitialAd(null)
                            splash.isTimedOut = false
                        }

                        // The cached ad is cleared as soon as it appears because an interstitial
                        // is shown only once, and isTimedOut stays true until dismissal or
                        // failure.
                        override fun onAdShowedFullScreenContent() {
                            Log.i("AdMob", "Ad Displayed")
                            setInterstitialAd(null)
                            splash.isTimedOut = true
                        }
                    }
                interstitialAd?.fullScreenContentCallback = fullScreenContentCallback
            } else {
                // No load is started here; a new ad is requested only on odd-counter calls or by a
                // direct loadInterstitial call.
                onAdClosed()
                Log.i("AdMob", "No ad is loaded yet")
            }
        } else {
            onAdClosed()
            loadInterstitial()
        }
        // Advanced on every path, which keeps the even/odd alternation going.
        splash.counter++
    }
}
