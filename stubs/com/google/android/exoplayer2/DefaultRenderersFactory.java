// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; there are no renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {}
}
