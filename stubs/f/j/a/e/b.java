// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// PhotoData, one photo of a movie: its context and its uri (a path, file:// or content:// uri).
package f.j.a.e;

import android.content.Context;

public abstract class b {
    private final Context context;
    private final String uri;

    protected b(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }
}
