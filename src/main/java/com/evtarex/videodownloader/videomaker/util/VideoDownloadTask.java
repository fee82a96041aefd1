package com.evtarex.videodownloader.videomaker.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Creating one starts the download on a background thread. The video is saved under the app's
 * Movies folder with the name URLUtil.guessFileName gives, the same file the preview screen checks
 * for "Already Downloaded".
 */
public class VideoDownloadTask {
    private final Activity context;
    private final String url;
    private final int share;
    private ProgressDialog progressDialog;

    /**
     * share 1 opens the share chooser once the file is saved; showProgress 1 shows a progress dialog
     * while downloading. mode is 0 in every call and changes nothing.
     */
    public VideoDownloadTask(Activity context, String url, int share, int showProgress, int mode) {
        this.context = context;
        this.url = url;
        this.share = share;
        if (showProgress == 1 && !context.isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        new Thread(this::download).start();
    }

    private void download() {
        File videoFile = new File(StorageUtils.getVideoDirectory(context), URLUtil.guessFileName(url, "", "video/*"));
        // The data goes to a temporary file first, so an interrupted download never looks like a
        // finished one.
        File partFile = new File(videoFile.getAbsolutePath() + ".part");
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = connection.getInputStream();
                     OutputStream outputStream = new FileOutputStream(partFile)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                }
                success = partFile.renameTo(videoFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            partFile.delete();
        }
        final boolean downloaded = success;
        context.runOnUiThread(() -> onFinished(downloaded, videoFile));
    }

    private void onFinished(boolean downloaded, File videoFile) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!downloaded) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show();
        if (share == 1 && !context.isFinishing()) {
            new FileSharer(context, videoFile.getAbsolutePath(), 1);
        }
    }
}
