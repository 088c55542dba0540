/*
 * Builds, loads and holds the app's ads in one process-wide singleton: an adaptive banner placed
 * into a caller's container, a fixed 300x50 banner kept for dialogs, and an interstitial. Unit ids
 * are read from the "sp_admob" shared preferences, and the string "null" (also the default) means
 * no ad of that kind is requested. The loader writes its results into the singleton's fields, and
 * other screens read them, as the dialog code does with dialogBannerAd. Banner loads retry from
 * their own failure callbacks, and a counter for each kind limits the chain.
 */
package app.quran.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.chip.Chip
import com.renlanex.alquran_tamil.R
import kotlin.math.max
import kotlin.math.min

object AdManager {

    /**
     * Built once and reused by every banner and interstitial load below.
     */
    val adRequest : AdRequest = AdRequest.Builder().build()
    var bannerAd : AdView? = null
    /**
     * Set when a dialog banner finishes loading; dialogs move this single view into their own
     * container instead of loading one.
     */
    @JvmField var dialogBannerAd : AdView? = null
    var interstitialAd : InterstitialAd? = null
    /**
     * Run by showInterstitial in place of the ad when none is loaded, so the caller's follow-up
     * still happens.
     */
    @JvmField var interstitialCallback: AdLoader.AdDismissCallback? = null

    /**
     * Count load attempts for each kind; each load method adds one, and the banner failure
     * handlers retry only while their count is 3 or less.
     */
    var bannerLoadCount = 0
    var dialogBannerLoadCount = 0
    var interstitialLoadCount = 0

    @JvmField val loader = AdLoader()

    class AdLoader {
        interface AdDismissCallback {
            fun onDismissed()
        }

        // Computes a banner size in dp from the container's width and the screen height, and
        // returns AdSize.INVALID when the screen height can't be read.
        fun getAdSize(activity: Activity, adContainer: FrameLayout) : AdSize {
            val display = DisplayMetrics()
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val screenDisplay = if(Build.VERSION.SDK_INT >= 30){
                activity.display
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay
            }
            @Suppress("DEPRECATION")
            screenDisplay!!.getMetrics(display)

            val density = display.density
            // A container that has not been laid out yet reports width 0, so the full display
            // width is used instead; for example, 1080px at density 2.75 gives an adWidth of 392.
            val widthPixels = adContainer .width.toFloat().takeIf { it != 0f } ?: display.widthPixels.toFloat()

            val adWidth = (widthPixels/density).toInt()

            val context = activity.applicationContext ?: activity

            // Screen height in dp, or -1 when the resources can't be read
            var height = -1

            val resources = context.resources
            val metrics = resources?.displayMetrics
            if (resources != null && metrics != null && resources.configuration != null) {
                height = Math.round(metrics.heightPixels / metrics.density)
            }

            val adSize = if(height == -1) {
                AdSize.INVALID
            } else {
                // Height scales with the width, capped at 15% of the screen height (90dp at most), never below 50dp
                val maxHeight : Int = min(90, Math.round(height*0.15f))
                var adHeight = 0
                // Wide containers follow the 728x90 and 468x60 ratios and narrow ones scale
                // 320x50; for example, adWidth 392 gives round(392/320*50) = 61, and on a screen
                // 851dp tall the cap is min(90, 128) = 90, so the result is 392x61.
                if(adWidth > 655){
                    adHeight = Math.round(adWidth / 728.0f * 90.0f)
                }else if (adWidth > 632) {
                    adHeight = 81
                } else if (adWidth > 526) {
                    adHeight = Math.round(adWidth / 468.0f * 60.0f)
                } else if (adWidth > 432) {
                    adHeight = 68
                } else {
                    adHeight = Math.round(adWidth / 320.0f * 50.0f)
                }

                AdSize(adWidth, max(min(adHeight, maxHeight), 50))
            }

            return adSize
        }

        fun loadBanner(context: Activity, adContainer: FrameLayout) {
            val sp_admob = context.getSharedPreferences("sp_admob", Context.MODE_PRIVATE)
            // A missing key yields the string "null", so an unset id and a stored "null" both skip
            // loading.
            val bannerId = sp_admob.getString("banner", "null")!!
            if(bannerId != "null") {
                // Each call replaces bannerAd, so pauseAds, resumeAds and destroyAds reach only
                // the most recent banner.
                bannerAd = AdView(context)
                bannerAd?.adUnitId = bannerId

                bannerAd?.adSize = getAdSize(context, adContainer)
                bannerAd?.loadAd(adRequest)
                // This load's own view, which its callbacks add or destroy; bannerAd may already
                // name a later load's view by then.
                val banner = bannerAd
                bannerLoadCount += 1

                bannerAd?.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        banner?.destroy()
                        // Counting from one, failures on loads 1 to 3 each start a retry into the
                        // same container, so a chain that keeps failing stops after four attempts.
                        if(bannerLoadCount <= 3) {
                            loader.loadBanner(context, adContainer)
                        }
                    }
                    override fun onAdLoaded() {
                        // The view is attached only after it has an ad, so a failed banner never
                        // occupies the container.
                        adContainer.addView(banner)
                    }
                }
            }
        }

        fun loadDialogBanner(context: Activity) {
            val sp_admob = context.getSharedPreferences("sp_admob", Context.MODE_PRIVATE)
            val bannerId = sp_admob.getString("banner_dialog", "null")!!
            if(bannerId != "null") {
                val banner = AdView(context)
                banner.adUnitId = bannerId

                banner.adSize = AdSize(300, 50)
                banner.loadAd(adRequest)
                dialogBannerLoadCount += 1

                banner.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        if(dialogBannerLoadCount <= 3) {
                            loader.loadDialogBanner(context)
                        }
                    }
                    override fun onAdLoaded() {
                        // Stored here without being added to any view; the menu listeners attach
                        // it to their dialogs.
                        dialogBannerAd = banner
                    }
                }
            }
        }

        fun addCustomAd(context: Activity, adContainer: FrameLayout) {
            val adView = View.inflate(context, R.layout.view_my_ad, null)
            val layout = adView.findViewById<ConstraintLayout>(R.id.view_my_ad_layout)
            val cta = adView.findViewById<Chip>(R.id.view_my_ad_cta)
            val close = adView.findViewById<ImageView>(R.id.view_my_ad_close)

            // Gives the house ad the height the adaptive banner would take in this container,
            // converted to pixels, while filling its width.
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdSize(context, adContainer).getHeightInPixels(context))

            adContainer.addView(adView)

            layout.setOnClickListener(SubscribeDialogClickListener(context, 0))
            cta.setOnClickListener(LoadingDialogClickListener(context, 0))
            close.setOnClickListener(AdCloseOrPlayClickListener(context, 0))
        }

        fun loadInterstitial(context: Activity) {
            val sp_admob = context.getSharedPreferences("sp_admob", Context.MODE_PRIVATE)
            val interstitial = sp_admob.getString("interstitial", "null")!!
            if(interstitial != "null"){
                // The result goes to LoadAdCallback; this method does not set interstitialAd
                // itself.
                InterstitialAd.load(context,interstitial, adRequest, LoadAdCallback(context))
                interstitialLoadCount += 1
            }
        }

        // These three lifecycle methods act only on the two banners, not on the interstitial.
        fun destroyAds() {
            bannerAd?.destroy()
            dialogBannerAd?.destroy()
        }

        fun pauseAds() {
            bannerAd?.pause()
            dialogBannerAd?.pause()
        }

        fun resumeAds() {
            bannerAd?.resume()
            dialogBannerAd?.resume()
        }

        // Falls back to the dismissal callback so that code waiting for the ad to close carries on
        // when no interstitial is ready.
        fun showInterstitial(activity: Activity) {
            if(interstitialAd != null) {
                interstitialAd?.show(activity)
            }else {
                interstitialCallback?.onDismissed()
            }
        }
    }
}
