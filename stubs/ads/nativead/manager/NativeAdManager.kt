// Stand-in for the private native-ad manager `ads.nativead.manager` (no artifact exists): ads never fill,
// so the container is left as it is.
package ads.nativead.manager

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle

object NativeAdManager {
    @Suppress("UNUSED_PARAMETER")
    fun loadNativeAd(context: Context, adPlacement: String, lifecycle: Lifecycle, adContainer: LinearLayoutCompat?) {
    }
}
