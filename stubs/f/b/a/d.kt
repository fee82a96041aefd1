// Stand-in for the obfuscated ad-config SDK `f.b.a` (no artifact exists), reached as `d.a`:
// c = read the bundled ad config and call back, l = load a full-screen ad, n = preload a native ad.
// Ads never fill: a load with a listener reports "no fill" on the main thread.
package f.b.a

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import f.b.a.l.a.c as AdType
import f.b.a.m.a as ConfigCallback
import f.b.a.m.e_2 as InterstitialListener

class d {
    companion object a {
        /** The ad config as last read by [c]; nothing reads it further, as no ad ever fills. */
        @Volatile
        private var adConfig: String? = null

        @Suppress("UNUSED_PARAMETER")
        fun l(
            activity: Activity,
            context: Context = activity,
            adPosition: String,
            lifecycle: Lifecycle? = null,
            internalListener: InterstitialListener? = null,
            fullScreenAdComponent: Application? = null,
            type: AdType? = null
        ) {
            if (internalListener != null) Handler(Looper.getMainLooper()).post { internalListener.a(listOf("no fill")) }
        }

        @Suppress("UNUSED_PARAMETER")
        fun n(activity: Activity, adPosition: String) {
        }

        /** Reads the raw JSON resource [adUtilsResponseResId], then calls [callback] on the main thread. */
        @Suppress("UNUSED_PARAMETER")
        fun c(
            context: Context,
            deviceId: String,
            advertisingId: String?,
            adUtilsResponseResId: Int,
            callback: ConfigCallback
        ) {
            try {
                adConfig = context.resources.openRawResource(adUtilsResponseResId)
                    .use { it.readBytes().toString(Charsets.UTF_8) }
            } catch (e: Exception) {
                Log.w("AdConfig", "could not read the ad config resource", e)
            }
            Handler(Looper.getMainLooper()).post { callback.b() }
        }
    }
}
