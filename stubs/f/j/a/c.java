// Stand-in for PhotoMovie's PhotoMoviePlayer (the app's fork, obfuscated f.j.a.c; not served here): a player
// that draws nothing. e() prepare reports c(player, 1f) and a(player, n, n) to the OnPreparedListener f_2;
// s() start reports f() to the MovieListener and then u(ms) about every 100 ms up to the movie length,
// starting over when looping (m(true)); d() pause and t() stop end the updates; after a() destroy the player
// neither prepares nor starts again. p(...) sets the music and then runs the callback. Everything is reported
// on the main Looper.
package f.j.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class c {
    /** OnPreparedListener: a onPrepared, c onPreparing, b onError. */
    public interface f_2 {
        void a(c player, int prepared, int total);

        void c(c player, float progress);

        void b(c player);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private f.j.a.k.a.a_2 movieListener;
    private f_2 preparedListener;
    private a movie;
    private boolean loop, playing, destroyed;
    private long position, lastTick;
    private Uri music;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || movie == null) return;
            long now = SystemClock.uptimeMillis();
            position += now - lastTick;
            lastTick = now;
            int length = movie.d();
            if (position >= length) {
                if (loop && length > 0) {
                    position %= length;
                } else {
                    position = length;
                    playing = false;
                }
            }
            if (movieListener != null) movieListener.u((int) position);
            if (playing) main.postDelayed(this, 100);
        }
    };

    public c(Context context) {}

    /** setMovieRenderer */
    public void o(com.hw.photomovie.render.b renderer) {}

    /** setMovieListener */
    public void n(f.j.a.k.a.a_2 listener) {
        movieListener = listener;
    }

    /** setLoop */
    public void m(boolean loop) {
        this.loop = loop;
    }

    /** setOnPreparedListener */
    public void q(f_2 listener) {
        preparedListener = listener;
    }

    /** setDataSource */
    public void l(a movie) {
        t();
        this.movie = movie;
    }

    /** prepare */
    public void e() {
        main.post(() -> {
            f_2 listener = preparedListener;
            if (listener == null || destroyed) return;
            if (movie == null || movie.f().getPhotos().isEmpty()) {
                listener.b(this);
                return;
            }
            int n = movie.f().getPhotos().size();
            listener.c(this, 1f);
            listener.a(this, n, n);
        });
    }

    /** setMusic, then the callback once it is set */
    public void p(Context context, Uri music, Runnable onMusicReady) {
        this.music = music;
        main.post(onMusicReady);
    }

    /** start */
    public void s() {
        if (playing || movie == null || destroyed) return;
        if (position >= movie.d()) position = 0;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        if (movieListener != null) movieListener.f();
        main.postDelayed(tick, 100);
    }

    /** pause */
    public void d() {
        playing = false;
        main.removeCallbacks(tick);
    }

    /** stop */
    public void t() {
        d();
        position = 0;
    }

    /** destroy */
    public void a() {
        t();
        destroyed = true;
    }
}
