// Stand-in for the private native-ad helper `ads.core.helper` (no artifact exists): ads never fill, so
// the media view is left as it is.
package ads.core.helper

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle

object NativeAdHelper {
    @Suppress("UNUSED_PARAMETER")
    fun loadNativeAd(activity: Activity, id: String, lifecycle: Lifecycle, mediaView: FrameLayout?) {
    }
}
