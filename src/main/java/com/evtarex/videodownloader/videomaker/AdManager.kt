/*
 * Fills native ad containers and loads and paces full-screen interstitial ads through the ad
 * library's loader. All state lives in the companion object: one cached interstitial and a request
 * counter shared by every caller. loadInterstitial must run first so that a loaded ad gets stored.
 * showInterstitialAd then counts each request, shows the cached ad only on some of them, and calls
 * the caller's completion listener either at once or once the ad is dismissed, which also starts
 * the next load.
 */
package com.evtarex.videodownloader.videomaker

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import adsmodule.AdsLoader
import adsmodule.listener.AdEventListener

class AdManager {


    companion object {
        /**
         * Holds at most one loaded interstitial. The load callback sets it, and it is cleared
         * right after showing.
         */
        private var interstitialAd: InterstitialAd? = null
        /**
         * Counts show requests for the whole process. Nothing here resets it, so pacing carries
         * across all screens that call in.
         */
        private var adCounter = 0
        interface OnShowAdCompleteListener {
            fun onAdComplete()
        }

        fun getInterstitialAd(): InterstitialAd? {
            return interstitialAd
        }

        fun setInterstitialAd(ad: InterstitialAd?) {
            interstitialAd = ad
        }
        fun getAdCounter(): Int {
            return adCounter
        }

        fun setAdCounter(count: Int) {
            adCounter = count
        }
        @JvmStatic
        fun loadNativeAd(
            adNativeContainer: FrameLayout,
            context: Context,
            lifecycle: Lifecycle
        ) {
            AdsLoader.loadAd(
                context = context,
                adExitPlacementTAG = "Generic_Native",
                adContainer = adNativeContainer,
                lifecycle = lifecycle
            )
            // The container is shown as soon as the load is requested, without waiting for an ad
            // to arrive.
            adNativeContainer.visibility = View.VISIBLE
        }

        @JvmStatic
        fun loadNativeAd(
            adNativeContainer: LinearLayoutCompat,
            context: Context,
            lifecycle: Lifecycle
        ) {
            AdsLoader.loadAd(
                context = context,
                adExitPlacementTAG = "Generic_Native",
                adContainer = adNativeContainer,
                lifecycle = lifecycle
            )
            adNativeContainer.visibility = View.VISIBLE
        }

        @JvmStatic
        fun loadSmallNativeAd(
            adNativeContainer: LinearLayoutCompat,
            context: Context,
            lifecycle: Lifecycle
        ) {
            // Uses the same placement tag and container handling as the full-size variant.
            loadNativeAd(adNativeContainer, context, lifecycle)
        }

        fun loadInterstitial(
            activity: Activity,
            lifecycle: Lifecycle
        ) {
            AdsLoader.loadAd(
                activity = activity,
                context = activity,
                adExitPlacementTAG = "Flow_Interstitial",
                lifecycle = lifecycle,
                adEventListener = object : AdEventListener() {
                    override fun onMaxAdLoaded(maxInterstitialAd: MaxInterstitialAd) {
                        handleMaxAd(maxInterstitialAd)
                    }

                    // Only this interstitial type is cached, and a newer load overwrites any
                    // unshown one.
                    override fun onInterstitialLoaded(ad: InterstitialAd) {
                        setInterstitialAd(ad)
                    }

                    override fun onAdLoadFailed(errors: List<String>) {
                        errors.toString()
                    }
                }
            )
        }

        fun handleMaxAd(ad: MaxInterstitialAd){

        }

        @JvmStatic
        fun showInterstitialAd(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener,
            lifecycle: Lifecycle
        ) {
            // The counter is increased before the check. Starting from 0, calls one to four pass
            // straight through and the fifth shows the ad. If no ad is cached on the fifth call,
            // the listener runs at once and the next chance comes on the tenth.
            setAdCounter(getAdCounter() + 1)

            // Only every fifth request shows the loaded interstitial
            if (getAdCounter() % 5 == 0 && getInterstitialAd() != null) {
                getInterstitialAd()?.show(activity)
                getInterstitialAd()?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // The caller only continues after the user closes the ad, and the reload
                        // refills the cache for a later request.
                        override fun onAdDismissedFullScreenContent() {
                            onShowAdCompleteListener.onAdComplete()
                            loadInterstitial(activity, lifecycle)
                            super.onAdDismissedFullScreenContent()
                        }
                    }
                // A shown ad cannot be shown again, so it is dropped; the reload on dismissal
                // brings the next one.
                setInterstitialAd(null)
            } else {
                onShowAdCompleteListener.onAdComplete()
            }
        }
    }
}
