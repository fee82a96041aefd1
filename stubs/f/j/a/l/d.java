// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// MLog, logging through android.util.Log.
package f.j.a.l;

import android.util.Log;

public final class d {
    private d() {}

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
