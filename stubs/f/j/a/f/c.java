// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// GrayMovieFilter (not drawn by the plain renderer).
package f.j.a.f;

public class c implements d {}
