// Stand-in for the obfuscated ad-config SDK `f.b.a` (no artifact exists): outcome of an interstitial load
// (a = failed, b = AdMob ad loaded, c = MAX ad loaded).
package f.b.a.m

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

interface e_2 {
    fun a(errors: List<String>)

    fun b(interstitialAd: InterstitialAd)

    fun c(interstitialAd: MaxInterstitialAd)
}
