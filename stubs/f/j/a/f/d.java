// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// IMovieFilter. The plain renderer draws no filters; a filter is only remembered.
package f.j.a.f;

public interface d {}
