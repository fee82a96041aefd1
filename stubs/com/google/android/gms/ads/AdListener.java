// Stand-in for the Google Mobile Ads SDK (not served by any registry here): load events of an AdLoader.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
