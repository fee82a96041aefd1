// Stand-in for PhotoMovie's GLSurfaceMovieRenderer (obfuscated render.b; not served here): a plain renderer
// that draws nothing. It holds the movie (k) and the watermark (t) for the recorder; the filter (s) is only kept.
package com.hw.photomovie.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class b {
    private f.j.a.a movie;
    private Bitmap watermark;
    private RectF watermarkRect;
    private float watermarkAlpha;
    private f.j.a.f.d filter;

    protected b() {}

    public b(b other) {
        watermark = other.watermark;
        watermarkRect = other.watermarkRect;
        watermarkAlpha = other.watermarkAlpha;
    }

    /** setPhotoMovie */
    public void k(f.j.a.a movie) {
        this.movie = movie;
    }

    /** setMovieFilter: kept, not drawn here. */
    public void s(f.j.a.f.d filter) {
        this.filter = filter;
    }

    public f.j.a.f.d getMovieFilter() {
        return filter;
    }

    /** setWaterMark */
    public void t(Bitmap bitmap, RectF dest, float alpha) {
        watermark = bitmap;
        watermarkRect = dest;
        watermarkAlpha = alpha;
    }

    public f.j.a.a getPhotoMovie() {
        return movie;
    }

    public Bitmap getWatermark() {
        return watermark;
    }

    public RectF getWatermarkRect() {
        return watermarkRect;
    }

    public float getWatermarkAlpha() {
        return watermarkAlpha;
    }
}
