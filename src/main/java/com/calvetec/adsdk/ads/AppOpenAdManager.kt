/*
 * Shows an app open ad when the whole app comes back to the foreground, and keeps one ad preloaded
 * for that moment. After init registers it for activity callbacks and process lifecycle events,
 * onStateChanged hands each process event to onLifecycleEvent on the main thread. onLifecycleEvent
 * decides whether to call showAdIfAvailable, and the activity callbacks track which activity to
 * show it on. The loaded ad, the loading flag and the showing flag are shared by loadAd,
 * AdLoadCallback and the show path, and a shown or failed ad is used once and then replaced by a
 * new load.
 */
package com.calvetec.adsdk.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.calvetec.adsdk.ConsentHelper
import com.calvetec.adsdk.R
import com.calvetec.adsdk.interfaces.AppOpenAdLoadListener
import com.calvetec.adsdk.utils.Logger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdManager: Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    private var appOpenAd: AppOpenAd? = null
    private var loading = false
    private var showing = false
    private var currentActivity: Activity? = null
    /**
     * Wall-clock milliseconds at which the current ad finished loading, read by isAdFresh.
     */
    private var loadTime: Long = 0
    private var adName: String? = null
    private var adUnit: String? = null
    private var network: String? = null
    private var listener: AppOpenAdLoadListener? = null

    /**
     * Counts every process event handled since init, so an ON_START that arrives as the first
     * event after init never shows an ad.
     */
    private var eventCount = 0
    private var lastStopTime: Long = 0
    private var wasAdShowing = false
    /**
     * Minimum time in milliseconds the app must stay in the background before a return shows an
     * ad, replaced by the value given to init.
     */
    private var timeout: Long = 4000

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && isAdFresh()
    }

    private fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            if (eventCount > 0) {
                // Skips showing over screens whose string form contains one of these names, which
                // by default includes the activity's class name.
                if (!currentActivity.toString().contains("CallerIdActivity")
                    && !currentActivity.toString().contains("CallActivity") &&
                    !currentActivity.toString().contains("AdActivity")) {
                    val lastStopDelta = System.currentTimeMillis() - lastStopTime
                    wasAdShowing = isAdShowing()
                    // With the timeout at 4000 ms, returning after 3000 ms shows nothing, while
                    // returning after 5000 ms shows an ad if one is available.
                    if (lastStopDelta > timeout && !wasAdShowing) {
                        currentActivity?.let {
                            showAd(it)
                        }
                    }
                }
            }
        }
        if (event == Lifecycle.Event.ON_STOP) {
            lastStopTime = System.currentTimeMillis()
        }
        ++eventCount
    }

    private fun showAd(it: Activity) {
        showAdIfAvailable(it, NoOpCallback())
    }

    private fun showAdIfAvailable(
        activity: Activity,
        callback: Callback2
    ) {
        // Setting showing before show() makes a second call return here instead of presenting a
        // second ad.
        if (showing) {
            Logger.log("AdSdkLogger", activity.getString(R.string.app_open_already_showing))
            return
        }
        // With no usable ad, the caller is released at once and a load starts, so a later
        // foreground return may have one ready.
        if (!isAdAvailable()) {
            callback.onComplete()
            loadAd(activity, adName, adUnit, network)
            return
        }
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Each ad object is shown once, so it is dropped and a new one is requested
                    // whether it was dismissed or failed to show.
                    appOpenAd = null
                    showing = false
                    callback.onComplete()
                    loadAd(activity, adName, adUnit, network)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    showing = false
                    callback.onComplete()
                    loadAd(activity, adName, adUnit, network)
                }

                override fun onAdShowedFullScreenContent() {
                    showing = true
                }
            }
        showing = true
        appOpenAd?.show(activity)
    }

    /**
     * 4 * 3600000 ms is four hours, so an ad loaded at 10:00 counts as fresh until just before
     * 14:00.
     */
    private fun isAdFresh(): Boolean {
        return (Date().time
                - this.loadTime
                < 4 * 3600000)
    }

    /** Interface definition for a callback to be invoked when an app open ad is complete. */
    interface Callback2 {
        fun onComplete()
    }

    private class NoOpCallback : AppOpenAdManager.Callback2 {
        override fun onComplete() {
        }
    }

    fun init(
        application: Application,
        adName: String,
        adUnit: String,
        listener: AppOpenAdLoadListener?,
        timeout: Int,
    ) {
        // Both registrations are needed: activity callbacks supply currentActivity, and process
        // events trigger the show.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.timeout = timeout.toLong()
        this.adName = adName
        this.adUnit = adUnit
        this.network = network
        this.listener = listener
        eventCount = 0
    }

    /**
     * Request an ad.
     *
     * @param context the context used to load the app open ad
     */
    @SuppressLint("VisibleForTests")
    public fun loadAd(
        context: Context,
        adName: String?,
        adUnit: String?,
        network: String?
    ) {
        // The stored name, unit and network are replaced even when the load is skipped below, so
        // later reloads use the most recent values.
        this.adName = adName
        this.adUnit = adUnit
        this.network = network
        // Do not load ad if there is an unused ad or one is already loading.
        if (loading ||
            isAdAvailable()
        ) {
            return
        }
        loading = true
        // Only the exact string admob selects a plain AdRequest; any other value, including null,
        // builds an AdManagerAdRequest.
        val adRequestBuilder = if (network == "ADMOB".lowercase()) {
            AdRequest.Builder()
        } else {
            AdManagerAdRequest.Builder()
        }
        // Without consent for personalized ads, the extra npa=1 asks for non-personalized ads.
        val extras = if (ConsentHelper.canShowPersonalizedAds()) Bundle() else bundleOf("npa" to "1")
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        // adUnit must be non-null here, or the !! throws before any request is made.
        AppOpenAd.load(
            context, adUnit!!, adRequestBuilder.build(), 1,
            AdLoadCallback(adName, adUnit, context, this)
        )
    }

    /**
     * Writes its results straight into the manager's private fields, which works because it is
     * nested in that class.
     */
    class AdLoadCallback(
        private val adName: String?,
        private val adUnit: String?,
        private val context: Context,
        private val appOpenAdManager: AppOpenAdManager
    ) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Clearing loading lets the next showAdIfAvailable or loadAd call try again, because
            // this callback does not retry on its own.
            appOpenAdManager.loading = false
            appOpenAdManager.listener?.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            Logger.log(
                "AdSdkLogger",
                "$adName ==== $adUnit ==== ${
                    context.getString(R.string.ad_loaded)
                }"
            )
            // The load time is recorded before the ad is stored, so isAdFresh measures from this
            // moment.
            appOpenAdManager.loadTime = Date().time
            appOpenAdManager.appOpenAd = ad
            appOpenAdManager.loading = false
            appOpenAdManager.listener?.onAdLoaded(ad)
        }
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
    }

    override fun onActivityStarted(p0: Activity) {
        // updating the currentActivity only when an ad is not showing.
        if (!showing) {
            currentActivity = p0
        }
    }

    override fun onActivityResumed(p0: Activity) {
        if (!showing) {
            currentActivity = p0
        }
    }

    override fun onActivityStopped(p0: Activity) {
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The 300 ms delay gives the activity callbacks time to update currentActivity before the
        // event is handled on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            onLifecycleEvent(event)
        }, 300)
    }

    companion object {
        private var adShowing = false
        fun isAdShowing(): Boolean {
            return adShowing
        }
    }
}
