// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// PhotoMovie, a photo source shown photo after photo for a fixed time each; d() is the whole length in ms.
package f.j.a;

public class a {
    private final f.j.a.e.d source;
    private final int photoDurationMs;

    a(f.j.a.e.d source, int photoDurationMs) {
        this.source = source;
        this.photoDurationMs = photoDurationMs;
    }

    /** getPhotoSource */
    public f.j.a.e.d f() {
        return source;
    }

    /** getDuration */
    public int d() {
        return photoDurationMs * source.getPhotos().size();
    }
}
