// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// LutMovieFilter with its LUT choice f_2.b (not drawn by the plain renderer).
package f.j.a.f;

public class f_2 implements d {
    public enum b { A, B, C, D, E }

    public f_2(b lutType) {}
}
