// Stand-in for Android-Image-Cropper 2.8.0 (not served here): the crop screen, without UI. It centre-crops
// the source image to the requested aspect ratio, writes a JPEG into the cache folder and finishes with
// RESULT_OK, or with result code 204 and the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            File out = crop(in.getParcelableExtra(d.EXTRA_SOURCE),
                    in.getIntExtra(d.EXTRA_ASPECT_X, 0), in.getIntExtra(d.EXTRA_ASPECT_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(d.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(204, new Intent().putExtra(d.EXTRA_ERROR, e));
        }
        finish();
    }

    private File crop(Uri source, int ax, int ay) throws IOException {
        if (source == null) throw new IOException("no image to crop");
        Bitmap src;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            src = BitmapFactory.decodeStream(is);
        }
        if (src == null) throw new IOException("cannot decode " + source);
        int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) cw = Math.max(1, (int) ((long) h * ax / ay));
            else ch = Math.max(1, (int) ((long) w * ay / ax));
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("cannot write " + out);
        }
        return out;
    }
}
