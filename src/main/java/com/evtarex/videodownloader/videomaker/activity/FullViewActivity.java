/*
 * Shows a swipeable, full-screen pager over a list of status images and videos that the launching
 * intent passes in. Its single action button changes role with the isStatus extra. In mode 0 it
 * copies the current item into the StorageUtils status directory; in any other mode it asks before
 * deleting the item's file. The field position holds the index of the page on screen, and
 * onPageSelected keeps it current. Every button handler reads items.get(position), so the list and
 * that index must stay in step. The activity lifecycle callbacks pause, resume and release the
 * VideoAdapter's player.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.adapter.VideoAdapter;
import com.evtarex.videodownloader.videomaker.model.RecentItem;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class FullViewActivity extends AppCompatActivity {

    private ImageView actionButton, shareButton, whatsappButton, closeButton;
    private ArrayList<RecentItem> items;
    private LinearLayoutCompat adContainer;
    /**
     * Both start out as the title and path of the item at position, and onPageSelected refreshes
     * them on each page change.
     */
    String fileName="", filePath="";
    private InterstitialAd interstitialAd;
    private ViewPager2 viewPager;
    private Activity activity;
    /**
     * position indexes items for the page on screen; statusMode 0 means save mode and any other
     * value means delete mode.
     */
    private int position = 0, statusMode = 0;
    private boolean isSaved = false;
    VideoAdapter pagerAdapter;
    private FirebaseAnalytics analytics;

    /**
     * Ends with a slash, so a bare file name can be appended to it directly.
     */
    public String directory;

    private void bindViews() {
        viewPager = findViewById(R.id.vp_view);
        closeButton = findViewById(R.id.im_close);
        shareButton = findViewById(R.id.imShare);
        whatsappButton = findViewById(R.id.imWhatsappShare);
        actionButton = findViewById(R.id.imDelete);
        adContainer = findViewById(R.id.adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; asking for it afterwards makes
        // the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_view);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        activity = this;
        directory = StorageUtils.getWhatsappStatusDirectory(this) + "/";
        bindViews();
        setupAds();
        AdManager.Companion.loadNativeAd(adContainer,this,this.getLifecycle());
        if (getIntent().getExtras() != null) {
            items = (ArrayList<RecentItem>) getIntent().getSerializableExtra("ImageDataFile");
            // Picks the page the pager opens on, defaulting to 0 when the extra is absent.
            position = getIntent().getIntExtra("Position", 0);
        }
        statusMode = getIntent().getExtras().getInt("isStatus");
        isSaved = getIntent().getExtras().getBoolean("isSaved");
        // The title is taken as the file name when checking the status directory below.
        fileName = items.get(position).getTitle();
        filePath = items.get(position).getPath();

        setupPager();
        // This runs after setupPager and can overwrite the icon it chose, because this check
        // matches on the title rather than the last path segment.
        File currentFile = new File(directory + fileName);
        if (currentFile.exists()) {
            if(statusMode==0)
                actionButton.setImageResource(R.drawable.ic_saved);
            else
                actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
        }

        bindViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pagerAdapter is created in onCreate, so it already exists when the player is released
        // here.
        pagerAdapter.releasePlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground; onResume starts it again.
        pagerAdapter.pausePlayer();
    }

    public static class DepthPageTransformer implements ViewPager2.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Always true, so every page is transformed, including off-screen ones
            if (position >= -1.0f || position <= 1.0f) {
                float height = view.getHeight();

                // Adjust the scale factor to make the center item bigger
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // Each margin is half the space the page loses by scaling, so a 1000-pixel-wide
                // page at scale 0.9 gives horzMargin 50.
                float vertMargin = height * (1 - scaleFactor) / 2;
                float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;

                view.setPivotY(0.5f * height);

                // A page left of centre (negative position) shifts right and a page on the right
                // shifts left, which pulls the shrunken neighbours toward the current page.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                view.setScaleX(scaleFactor);
                // At position 0.1 scaleFactor is 0.9, so the alpha below is 0.5 + (0.05 / 0.15) *
                // 0.5 ≈ 0.67. From |position| 0.15 upward the scale stays at 0.85 and the alpha at
                // 0.5.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size
                view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
            }
        }
    }



    private void onDownloadClick(View view) {
        // Compares by the last path segment of filePath, so a file already in the status directory
        // under that name counts as downloaded.
        int pos = filePath.lastIndexOf("/");
        String fileName = filePath.substring(pos + 1);
        if (!StorageUtils.isWhatsappStatusFileExists(activity, fileName))
            saveToGallery();
        else
            Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
    }

    private void deleteCurrentFile(DialogInterface dialog, int which) {
        // Deletes the file at the current item's own path.
        File currentFile = new File(items.get(position).getPath());

        if (currentFile.delete()) {

            // The player is paused before the item leaves the list, so the page being dropped
            // stops playing.
            pagerAdapter.pausePlayer();
            removeItem(position);

        } else
            Toast.makeText(activity, "Unable to Delete", Toast.LENGTH_SHORT).show();
    }

    private void showDeleteDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Only the positive button deletes, and it passes the dialog and button arguments straight
        // through.
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {

            deleteCurrentFile(dialogInterface, i);
        });

        builder.setNegativeButton("No", (dialogInterface, i) -> {

            dialogInterface.cancel();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Are you sure to delete it?");
        alertDialog.setIcon(R.drawable.logo);
        alertDialog.show();

    }

    private void onShareClick(View view) {
        // A title containing .mp4 is shared as a video, and any other title as an image.
        if (items.get(position).getTitle().contains(".mp4")) {
            AppUtils.shareVideo(activity, items.get(position).getPath(), isSaved);
        } else
            AppUtils.shareImage(activity, items.get(position).getPath(), isSaved);
    }

    private void onWhatsappShareClick(View view) {
        // The same .mp4 title test picks the video or image form of the share.
        AppUtils.shareToWhatsapp(activity, items.get(position).getPath(), items.get(position).getTitle().contains(".mp4"), isSaved);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }


    public void ensureStatusDir() {
        String dirName = getFilesDir() + "WhatsappStatusDir";
        File storageDir = StorageUtils.getWhatsappStatusDirectory(activity);
        // Creates the directory only when it is missing; mkdir makes only the last level of the
        // path.
        if (!storageDir.exists())
            storageDir.mkdir();
    }


    public void removeItem(int deletedPosition) {

        // Removes by index and then refreshes the whole adapter. An emptied list closes the
        // screen, which is why onPageSelected returns early when items is empty.
        items.remove(deletedPosition);
        pagerAdapter.notifyDataSetChanged();
        AppUtils.showMessage(activity,"File Deleted.");

        if (items.isEmpty())
            onBackPressed();
    }


    public void saveToGallery() {

        // Runs first so the copy target directory exists before copyFile writes into it.
        ensureStatusDir();
        String path = items.get(position).getPath();
        int pos = path.lastIndexOf("/");
        String fileName = path.substring(pos + 1);
        if (!StorageUtils.isWhatsappStatusFileExists(activity, fileName)) {
            // copyFile returns false on any exception, and then no message appears and the icon
            // stays as it was.
            boolean copied = copyFile(activity, path);
            if (copied) {
                Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();

                actionButton.setImageResource(R.drawable.ic_saved);

                // The interstitial and the analytics event follow only a successful copy.
                AdManager.Companion.showInterstitialAd(this, () -> {},this.getLifecycle());

                Bundle bundle = new Bundle();
                bundle.putString("status", "downloaded");
                analytics.logEvent("whatsAppDownload", bundle);
            }
        } else
            Toast.makeText(activity, "Already saved.", Toast.LENGTH_SHORT).show();
    }

    public void setupPager() {

        pagerAdapter = new VideoAdapter(this,items, this,isSaved);
        // The adapter is attached before setCurrentItem so the starting index falls inside the
        // list.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Gives the adapter the starting index; onPageSelected passes each later index as the user
        // swipes.
        pagerAdapter.setActivePosition(position);

        viewPager.setPageTransformer(new DepthPageTransformer());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Once the last item is deleted the pager still reports a page while the screen
                // closes; there is no item to select then.
                if (items.isEmpty())
                    return;

                // Writes the outer field, since the parameter of the same name shadows it.
                FullViewActivity.this.position = position;
                pagerAdapter.setActivePosition(position);
                fileName = items.get(FullViewActivity.this.position).getTitle();
                filePath = items.get(FullViewActivity.this.position).getPath();
                int pos = filePath.lastIndexOf("/");
                // This local holds the last path segment, while the field fileName keeps the
                // title.
                String fileName = filePath.substring(pos + 1);
                // In delete mode the icon is the delete icon either way; only save mode switches
                // between the saved and download icons.
                if (StorageUtils.isWhatsappStatusFileExists(activity, fileName)) {
                    if(statusMode==0)
                        actionButton.setImageResource(R.drawable.ic_saved);
                    else
                        actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
                } else {
                    if(statusMode==0)
                        actionButton.setImageResource(R.drawable.ic_dowload_floating);
                    else
                        actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
                }
            }
        });

        // Reads the filePath set in onCreate for the starting item. The click listener chosen here
        // stays the same for every page.
        if (statusMode==0) {

            int pos = filePath.lastIndexOf("/");
            String fileName = filePath.substring(pos + 1);
            if (StorageUtils.isWhatsappStatusFileExists(activity, fileName)) {
                actionButton.setImageResource(R.drawable.ic_saved);
            } else {
                actionButton.setImageResource(R.drawable.ic_dowload_floating);
            }

            actionButton.setOnClickListener(view -> onDownloadClick(view));

        } else {

            actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
            actionButton.setOnClickListener(view -> showDeleteDialog(view));

        }
        shareButton.setOnClickListener(view -> onShareClick(view));
        whatsappButton.setOnClickListener(view -> onWhatsappShareClick(view));

        closeButton.setOnClickListener(view -> onCloseClick(view));
    }


    public void setupAds() {
        if (AppUtils.isAdFree)
            return;
        else {

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed may already have started finishing the activity; in that case
        // isFinishing is true and the ad is skipped.
        if (interstitialAd != null && !activity.isFinishing())
            interstitialAd.show(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // Restarts the player that onPause paused.
        pagerAdapter.resumePlayer();
    }

    /**
     * Copies the file at sourcePath into the status directory under the same name and reports the
     * outcome as true, or false on any exception.
     */
    public boolean copyFile(Context context, String sourcePath) {

        String targetDir = StorageUtils.getWhatsappStatusDirectory(context) + "/";
        String fileName = new File(sourcePath).getName();

        String destinationPath = targetDir + fileName;
        File targetFile = new File(destinationPath);

        Uri targetUri = Uri.fromFile(targetFile);
        try {
            // sourcePath is parsed as a Uri and opened through the content resolver, and the
            // target is opened for writing with mode w.
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(sourcePath));
            OutputStream outputStream = context.getContentResolver().openOutputStream(targetUri, "w");

            byte[] buffer = new byte[1024];
            int read;

            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            inputStream.close();
            outputStream.flush();
            outputStream.close();

            // The media scan broadcast lets gallery apps pick up the new file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(targetUri);
            context.sendBroadcast(mediaScanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
