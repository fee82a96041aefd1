// Stand-in for PhotoMovie's GLTextureMovieRender (obfuscated render.c; not served here): the plain renderer
// bound to a GLTextureView.
package com.hw.photomovie.render;

public class c extends b {
    public c(GLTextureView view) {}
}
