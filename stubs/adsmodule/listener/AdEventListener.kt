// Stand-in for the private ad wrapper `adsmodule` (no artifact exists): what a caller of AdsLoader hears.
package adsmodule.listener

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class AdEventListener {
    open fun onMaxAdLoaded(maxInterstitialAd: MaxInterstitialAd) {}

    open fun onInterstitialLoaded(ad: InterstitialAd) {}

    open fun onAdLoadFailed(errors: List<String>) {}
}
