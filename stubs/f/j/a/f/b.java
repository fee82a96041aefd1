// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// CameoMovieFilter (not drawn by the plain renderer).
package f.j.a.f;

public class b implements d {}
