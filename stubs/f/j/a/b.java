// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// PhotoMovieFactory and the movie-type enum b_2. The stand-in renders no transitions, so the type is kept
// by the caller only.
package f.j.a;

public final class b {
    private b() {}

    public enum b_2 {
        RANDOM, GRADIENT, WINDOW, SCALE_TRANS, HORIZONTAL_TRANS, VERTICAL_TRANS, THAW, SCALE
    }

    /** generatePhotoMovie(source, type, ms per photo) */
    public static a c(f.j.a.e.d source, b_2 type, int durationMs) {
        return new a(source, durationMs);
    }
}
