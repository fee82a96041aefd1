// Stand-in for dhaval2404 ImagePicker 2.1 (not served here): ImagePicker, obfuscated as a.
// b(Activity) gives the builder a_2 (f crop, e compress in KB, h max result size, j start for a request
// code), which starts ImagePickerActivity; a(Intent) returns the error text of a failed pick (result code 64).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class a {
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_MAX_SIZE_KB = "extra.image_max_size";
    static final String EXTRA_ERROR = "extra.error";

    private a() {}

    public static a_2 b(Activity activity) {
        return new a_2(activity);
    }

    public static String a(Intent data) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        return error != null ? error : "Unknown Error!";
    }

    public static final class a_2 {
        private final Activity activity;
        private int maxWidth, maxHeight, maxSizeKb;

        a_2(Activity activity) {
            this.activity = activity;
        }

        /** crop: accepted; there is no crop screen here, the whole image is kept. */
        public a_2 f() {
            return this;
        }

        /** compress to at most maxSizeKb */
        public a_2 e(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        /** maxResultSize */
        public a_2 h(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        /** start */
        public void j(int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb), requestCode);
        }
    }
}
