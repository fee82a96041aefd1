// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a loaded rewarded ad. Ads
// never fill, so no instance is ever made.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
