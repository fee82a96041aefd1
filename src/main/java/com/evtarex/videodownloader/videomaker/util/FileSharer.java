package com.evtarex.videodownloader.videomaker.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Creating one starts the share: a video/* chooser for the file at absolutePath, handed out
 * through the "<packageName>.provider" FileProvider.
 */
public class FileSharer {

    /**
     * mode is what the callers pass (always 1); no other value is handled.
     */
    public FileSharer(Activity context, String absolutePath, int mode) {
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(absolutePath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(Intent.createChooser(share, "Share Video..."));
    }
}
