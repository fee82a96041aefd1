// Stand-in for Android-Image-Cropper 2.8.0 (not served here): CropImage, obfuscated as d.
// a(Uri) gives a builder; its d(Activity) starts CropImageActivity for request code 203, which centre-crops
// the image to the aspect ratio set with c(int,int). b(Intent) reads the result: i() the cropped file's Uri,
// e() the error (null when none).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class d {
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private d() {}

    public static ActivityBuilder a(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult b(Intent data) {
        if (data == null) return new ActivityResult(null, new IllegalStateException("no crop result"));
        return new ActivityResult(data.getParcelableExtra(EXTRA_RESULT), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX, aspectY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** setAspectRatio */
        public ActivityBuilder c(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** start */
        public void d(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, 203);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** getUri */
        public Uri i() {
            return uri;
        }

        /** getError */
        public Exception e() {
            return error;
        }
    }
}
