// Stand-in for dhaval2404 ImagePicker 2.1 (not served here): opens the system picker for an image, scales
// it down to the max size (keeping its aspect), writes it as JPEG into the cache folder and finishes with
// RESULT_OK and the file's Uri; RESULT_CANCELED when the user cancels; result code 64 with an error text.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick one image, scales it to fit the max width and height, re-encodes it as JPEG
 * within the size limit and returns its file Uri; this stub offers only the system content picker,
 * unlike the library, which can also capture from the camera.
 */
public class ImagePickerActivity extends Activity {
    private static final int PICK = 4101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(save(data.getData()))));
            } catch (Exception e) {
                setResult(64, new Intent().putExtra(a.EXTRA_ERROR, String.valueOf(e.getMessage())));
            }
        }
        finish();
    }

    private File save(Uri picked) throws IOException {
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(picked)) {
            bitmap = BitmapFactory.decodeStream(is);
        }
        if (bitmap == null) throw new IOException("Failed to decode the picked image");
        int maxW = getIntent().getIntExtra(a.EXTRA_MAX_WIDTH, 0), maxH = getIntent().getIntExtra(a.EXTRA_MAX_HEIGHT, 0);
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, (float) maxW / bitmap.getWidth());
        if (maxH > 0) scale = Math.min(scale, (float) maxH / bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        long maxBytes = getIntent().getIntExtra(a.EXTRA_MAX_SIZE_KB, 0) * 1024L;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            jpeg.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            if (maxBytes <= 0 || jpeg.size() <= maxBytes || quality <= 10) break;
        }
        File out = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            jpeg.writeTo(os);
        }
        return out;
    }
}
