// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// SnowMovieFilter (not drawn by the plain renderer).
package f.j.a.f;

public class g_2 implements d {}
