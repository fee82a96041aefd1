/*
 * Shows a full-screen splash that reads the device's advertising ID on a background coroutine,
 * hands it to d.a.c, and starts ad loading through loadAds once that call's callback b runs. Two
 * flags, timerElapsed and adLoaded, decide when the tap target llClick appears. It shows when both
 * the 5-second timer has run and an interstitial has arrived, whichever comes last, or after 9
 * seconds if no AdMob interstitial is held. Tapping it shows whichever interstitial is held and
 * opens MainActivity when that ad closes or fails, or opens MainActivity at once if there is none.
 */
package com.evtarex.videodownloader.videomaker.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.evtarex.videodownloader.videomaker.AdManager
import f.b.a.d
import f.b.a.l.a.c
import f.b.a.m.a
import f.b.a.m.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playit.videoplayer.musicplayer.R
import java.io.IOException

class SplashActivity : AppCompatActivity() {


    /**
     * Set only by the 5-second timer and read by the load callbacks, so whichever of the timer and
     * the ad finishes second is the one that reveals llClick.
     */
    var timerElapsed = false
    /**
     * Set when either type of interstitial arrives; read by the 5-second timer.
     */
    var adLoaded = false


    /**
     * AdMob interstitial delivered through the listener's b; it stays null until then, and the
     * 9-second fallback checks only this field.
     */
    private var interstitialAd: InterstitialAd? = null

    lateinit var llClick: LinearLayout
    private lateinit var preferenceHelper: PreferenceHelper
    /**
     * MAX interstitial delivered through c; when it reports isReady, the tap handler uses it ahead
     * of interstitialAd.
     */
    private var maxInterstitialAd: MaxInterstitialAd? = null
    /**
     * Stays null if the ID lookup throws, and is still passed on to d.a.c in that case.
     */
    private var advertisingId: String? = null

    /* -------------------- Lifecycle -------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        preferenceHelper = PreferenceHelper(this)
        // Unless the app is marked as rated, hideRating is reset to false on every launch.
        if (!preferenceHelper.getBoolean("isAppRated")) {
            preferenceHelper.setBoolean("hideRating", false)
        }

        // getAdvertisingIdInfo blocks, so the lookup and the fetchAdConfig call after it run on
        // the IO dispatcher rather than the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // If a caught failure left adInfo null, the !! throws here and the catch leaves
            // advertisingId null.
            try {
                advertisingId = adInfo!!.id
            }
            catch (e: NullPointerException) {
                e.printStackTrace()
            }
            // Runs whether or not an ID was found.
            fetchAdConfig()

        }

        // Enforces a five-second minimum splash. If an ad already arrived, llClick is revealed and
        // the loading text and indicator are hidden now; otherwise the load callback does this
        // when the ad comes.
        Handler().postDelayed({
            timerElapsed = true
            if (adLoaded) {
                llClick.visibility = View.VISIBLE
                findViewById<View>(R.id.loadText).visibility = View.GONE
                findViewById<View>(R.id.load).visibility = View.GONE
            }
        }, 5000)

        // Starts hidden until a timer or load callback reveals it. Both delayed callbacks run
        // after this assignment, so they always find llClick initialized.
        llClick = findViewById(R.id.llClick)
        llClick.visibility = View.GONE
        llClick.setOnClickListener{

            // A ready MAX interstitial takes priority over the AdMob one; dismissing either, or its
            // failing to show, opens MainActivity, and with neither the tap opens it directly.
            if (maxInterstitialAd != null && maxInterstitialAd!!.isReady()) {
                maxInterstitialAd?.showAd()
                maxInterstitialAd?.let { ad ->
                    ad.setListener(object : MaxAdListener {
                        override fun onAdDisplayed(ad: MaxAd) {}
                        override fun onAdHidden(ad: MaxAd) {
                            openMainActivity()
                        }

                        override fun onAdLoaded(ad: MaxAd) {}
                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
                        override fun onAdClicked(ad: MaxAd) {}
                        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                            openMainActivity()
                        }

                    })
                }
                // Returning here keeps the AdMob branch below from also showing an ad on the same
                // tap.
                return@setOnClickListener
            }

            if (interstitialAd !=null){
                interstitialAd?.show(this@SplashActivity)
                interstitialAd?.fullScreenContentCallback=object : FullScreenContentCallback(){
                    override fun onAdDismissedFullScreenContent() {
                        openMainActivity()
                        super.onAdDismissedFullScreenContent()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        openMainActivity()
                    }
                }
            }
            else{
                openMainActivity()
            }
        }
        // Nine-second fallback: if no AdMob interstitial is held by then, llClick is revealed
        // anyway, and a tap shows a ready MAX ad or opens MainActivity directly.
        Handler().postDelayed({
            if (interstitialAd==null){
                llClick.visibility = View.VISIBLE
                findViewById<View>(R.id.loadText).visibility = View.GONE
                findViewById<View>(R.id.load).visibility = View.GONE
            }

        }, 9000)


    }

    /* -------------------- Ad Loading -------------------- */





    private fun loadAds() {
        // This method runs only from fetchAdConfig's callback. Before the splash interstitial is
        // requested, the position names App_Open, Home_Native, Exit_Native and Generic_Native are
        // passed to d.a's l and n.
        d.a.run {
            l(
                this@SplashActivity,
                adPosition = "App_Open",
                fullScreenAdComponent = application,
                type = c.BACKGROUND_TO_FOREGROUND
            )
            n(this@SplashActivity, "Home_Native")
            n(this@SplashActivity, "Exit_Native")
            n(this@SplashActivity, "Generic_Native")
        }
        AdManager.loadInterstitial(this,lifecycle)
        // The Splash_Interstitial request reports back through an e_2 listener: b delivers an
        // AdMob interstitial and c a MAX one, and each stores its ad and sets adLoaded.
        d.a.l(
            this@SplashActivity,
            this@SplashActivity,
            "Splash_Interstitial",
            lifecycle = lifecycle,
            internalListener = object : e_2 {
                override fun a(errors: List<String>) {
                    errors.toString()

                }

                override fun b(interstitialAd: InterstitialAd) {
                    this@SplashActivity.interstitialAd = interstitialAd
                    adLoaded = true
                    // Once the timer has already run, nothing else will reveal llClick for this
                    // ad, so it is done here. For example, an ad arriving at 3 s waits for the
                    // timer, while one arriving at 7 s is revealed by this branch.
                    if (timerElapsed) {
                        llClick.visibility = View.VISIBLE
                        findViewById<View>(R.id.loadText).visibility = View.GONE
                        findViewById<View>(R.id.load).visibility = View.GONE
                    }
                }

                override fun c(interstitialAd: MaxInterstitialAd) {
                    this@SplashActivity.maxInterstitialAd = interstitialAd
                    adLoaded = true
                    // Same reveal as in b, applied to the MAX ad.
                    if (timerElapsed) {
                        llClick.visibility = View.VISIBLE
                        findViewById<View>(R.id.loadText).visibility = View.GONE
                        findViewById<View>(R.id.load).visibility = View.GONE
                    }

                }

            }
        )
    }

    /* -------------------- Ad Config -------------------- */

    private fun fetchAdConfig() {
        // Passes the fixed deviceId, the possibly null advertisingId and the raw resource
        // ad_utils_response to d.a.c; loadAds runs only when its callback b is invoked.
        d.a.c(
            context = application,
            deviceId = "718B24655ACBC3B34287FE4753ED8895",
            advertisingId = advertisingId,
            adUtilsResponseResId = R.raw.ad_utils_response,
            callback = object : a {

                override fun b() {
                    loadAds()

                }
            }
        )
    }
    /* -------------------- Navigation -------------------- */

    private fun openMainActivity() {

        // Calling finish removes the splash from the back stack, so pressing Back in MainActivity
        // does not return here.
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

}
