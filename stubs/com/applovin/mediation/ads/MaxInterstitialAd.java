// Stand-in for the AppLovin MAX SDK (not served by any registry here): a MAX interstitial. Ads never fill,
// so it is never ready and showing it does nothing.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void setListener(MaxAdListener listener) {
    }
}
