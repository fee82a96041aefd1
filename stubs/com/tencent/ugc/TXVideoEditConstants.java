// Stand-in for the Tencent LiteAVSDK_UGC video editor (not served here): the value types the editor takes and reports.
package com.tencent.ugc;

import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class TXVideoEditConstants {
    private TXVideoEditConstants() {}

    public static final class TXRect {
        public float x, y, width;
    }

    public static final class TXPaster {
        public Bitmap pasterImage;
        public TXRect frame;
        public long startTime, endTime;
    }

    public static final class TXSpeed {
        public int speedLevel;
        public long startTime, endTime;
    }

    public static final class TXPreviewParam {
        public TXCloudVideoView videoView;
        public int renderMode;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
