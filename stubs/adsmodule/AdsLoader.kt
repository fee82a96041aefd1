// Stand-in for the private ad wrapper `adsmodule` (no artifact exists): ads never fill, so a native ad
// container is left as it is and a listener hears "no fill" on the main thread.
package adsmodule

import adsmodule.listener.AdEventListener
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

object AdsLoader {
    @Suppress("UNUSED_PARAMETER")
    fun loadAd(
        activity: Activity? = null,
        context: Context,
        adExitPlacementTAG: String,
        adContainer: ViewGroup? = null,
        lifecycle: Lifecycle,
        adEventListener: AdEventListener? = null
    ) {
        if (adEventListener != null) {
            Handler(Looper.getMainLooper()).post { adEventListener.onAdLoadFailed(listOf("no fill")) }
        }
    }
}
