// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// SimplePhotoData; state 2 = local file.
package f.j.a.e;

import android.content.Context;

public class e_2 extends b {
    public e_2(Context context, String uri, int state) {
        super(context, uri);
    }
}
