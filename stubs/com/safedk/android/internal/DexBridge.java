// Stand-in for SafeDK (injected by AppLovin's build plugin; no artifact served): its application hook,
// which has nothing to do here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
    }
}
