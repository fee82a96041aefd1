// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// IMovieTimer, for its MovieListener a_2: u(ms) position update, f() started; L, N, G paused/resumed/ended.
package f.j.a.k;

public interface a {
    interface a_2 {
        void u(int elapsedMs);

        void f();

        void L();

        void N();

        void G();
    }
}
