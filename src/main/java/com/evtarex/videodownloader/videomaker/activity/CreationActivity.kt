/*
 * Runs a screen where the user fills four image slots in a horizontal list and moves on to video
 * creation. On create it copies two raw watermark images into a hidden folder under the app files
 * directory. It then sets every slot to a blank-image path in the cache directory and builds an
 * adapter over that same array. Tapping a slot records its index and opens the gallery under
 * request 9162. The picked image goes through startCrop, and a 203 result writes the returned path
 * into the recorded slot. Two cards switch between the image list and a video pick under request
 * 1001, and companion helpers log each launch and skip null intents.
 */
package com.evtarex.videodownloader.videomaker.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ads.nativead.manager.NativeAdManager
import com.evtarex.videodownloader.videomaker.adapter.GalleryImageAdapter
import com.evtarex.videodownloader.videomaker.data.VideoHolder
import com.evtarex.videodownloader.videomaker.util.AppUtils
import com.evtarex.videodownloader.videomaker.util.UriPathUtils
import com.safedk.android.utils.Logger
import com.theartofdev.edmodo.cropper.d

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import playit.videoplayer.musicplayer.R

class CreationActivity : AppCompatActivity() {

    private var backButton: ImageView? = null
    /**
     * Only used as the loop counter that fills every slot with the blank image in onCreate.
     */
    private var imageIndex = 0
    /**
     * Non-null once onCreate runs; whether it is showing decides if slot taps and video-card taps
     * open a picker or are refused.
     */
    private var progressDialog: Dialog? = null
    private var animatedLayout: RelativeLayout? = null
    private var saveButton: Button? = null
    /**
     * Number of image slots, fixed at 4 in onCreate and passed to the adapter as its item count.
     */
    private var imageCount = 0
    private var aspectRatio: String? = null
    /**
     * Slot index saved by onItemClick just before the gallery opens, so the later 203 result knows
     * which array entry to replace.
     */
    private var selectedPosition = 0
    private var imageTask: ImageTask? = null
    lateinit var recyclerView: RecyclerView
    private var adapter: GalleryImageAdapter? = null
    lateinit var progressBar: ProgressBar
    /**
     * Holds one path per slot; the adapter and listImages share this one array, so a write through
     * any of them changes what the list binds.
     */
    private lateinit var totalImages: Array<String?>

    private var imagesCard: CardView? = null
    private var videoCard: CardView? = null
    private var imagesCardText: TextView? = null
    private var videoCardText: TextView? = null
    private var videoListLayout: RelativeLayout? = null

    private var filePath: String? = null

    private var hostActivity: Activity? = null
    private var waitAnimation: Animation? = null
    lateinit var listImages: Array<String?>
    private var selectMusicLayout: RelativeLayout? = null

    /**
     * Request code for the music picker, kept apart from 9162, 203, 204 and 1001 so
     * onActivityResult can tell the results apart.
     */
    private var musicRequestCode = 1234


    /**
     * Forces the ratio string to "9,16" on every call, so the value stored in aspectRatio never
     * matters. A null uri does nothing, and any exception from the calls on d is only printed.
     */
    private fun startCrop(uri: Uri?) {
        aspectRatio = "9,16"
        if (uri != null) {
            try {
                // "9,16" splits into ["9","16"], which parse to 9 and 16 for the call to c;
                // dropLastWhile only removes trailing empty pieces, so "9,16," would still give
                // the same two parts.
                val ratioParts = aspectRatio!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val crop = d.a(uri)
                crop.c(ratioParts[0].toInt(), ratioParts[1].toInt())
                crop.d(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }


    /**
     * Copies a raw resource byte for byte into extractTo/watermark1.png, creating the folder
     * first. FileOutputStream truncates, so a file left from an earlier launch is overwritten.
     * IOExceptions reach the caller, and onCreate catches them.
     */
    private fun extractWatermark1(resourceId: Int, extractTo: String) {
        val `in` = this.resources.openRawResource(resourceId)
        File(extractTo).mkdirs()
        val out = FileOutputStream("$extractTo/watermark1.png")
        val buff = ByteArray(1024)
        var read = 0
        try {
            // read returns -1 at end of stream, so the loop ends there; each pass writes only the
            // read count, so a short final chunk is not padded from the 1024-byte buffer.
            while (`in`.read(buff).also { read = it } > 0) {
                out.write(buff, 0, read)
            }
        } finally {
            `in`.close()
            out.close()
        }
    }

    /**
     * Same copy as extractWatermark1, but the target file is watermark2.png in the same folder.
     */
    private fun extractWatermark2(resourceId: Int, extractTo: String) {
        val `in` = this.resources.openRawResource(resourceId)
        File(extractTo).mkdirs()
        val out = FileOutputStream("$extractTo/watermark2.png")
        val buff = ByteArray(1024)
        var read = 0
        try {
            while (`in`.read(buff).also { read = it } > 0) {
                out.write(buff, 0, read)
            }
        } finally {
            `in`.close()
            out.close()
        }
    }

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout. Later
     * code dereferences these fields with !!, so an id missing from activity_creation would throw
     * there.
     */
    private fun bindViews() {

        backButton = findViewById(R.id.imBack)
        recyclerView = findViewById(R.id.num_img_list)
        selectMusicLayout = findViewById(R.id.select_music)
        val layoutTryAgain = findViewById<LinearLayout>(R.id.layout_try_again)
        val btnTryAgaain = findViewById<TextView>(R.id.btn_try_again)
        videoListLayout = findViewById(R.id.video_list)
        val viewThumb = findViewById<ImageView>(R.id.view_thumb)
        imagesCard = findViewById(R.id.card_images)
        videoCard = findViewById(R.id.card_video)
        imagesCardText = findViewById(R.id.card_text_img)
        videoCardText = findViewById(R.id.card_txet_video)
        saveButton = findViewById(R.id.save_video)

    }

    /**
     * Sends Back through the back button's listener, so the system Back key also finishes with the
     * no_animation/slide_down transition.
     */
    override fun onBackPressed() {
        backButton!!.callOnClick()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_creation)
        hostActivity = this
        bindViews()
        setupViews()

        backButton!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
        }

        val mediaPlayer = MediaPlayer()

        // Makes progressDialog non-null but not showing; onItemClick treats a null dialog as busy,
        // so without this line no slot could open the gallery.
        progressDialog = Dialog(this@CreationActivity)

        // May be null when the starting intent has no "filepath" extra.
        filePath = intent.getStringExtra("filepath")
        try {
            // Both copies target the same .tempUV folder; an IOException in the first skips the
            // second, because both sit in one try.
            extractWatermark1( R.raw.watermark1, filesDir.toString() + "/.tempUV")
            extractWatermark2( R.raw.watermark2, filesDir.toString() + "/.tempUV")
        } catch (e: IOException) {
            e.printStackTrace()
        }


        val waterMarkPath = "${filesDir.toString() + "/.tempUV"}/watermark2.png"
        val imagePaths = ArrayList<String>()

        val file = File("${filePath}/python.json")
        try {
            try {
                // The list always has four slots. listImages is totalImages, which the loop below
                // fills with the blank image; crop results replace one slot at a time.
                imageCount = 4
                try {
                    // Four null entries at first; listImages aliases this array rather than
                    // copying it, so the blank-image loop below fills totalImages too.
                    totalImages = arrayOfNulls(imageCount)
                    listImages = totalImages
                    try {
                        // Opens MusicSelectionActivity with "duration" passed as the string "30",
                        // under musicRequestCode.
                        selectMusicLayout!!.setOnClickListener {
                            val musicIntent = Intent(
                                this@CreationActivity,
                                MusicSelectionActivity::class.java
                            )
                            musicIntent.putExtra("duration", "30")
                            safedkStartActivityForResult(
                                this@CreationActivity,
                                musicIntent,
                                musicRequestCode
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } finally {

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts in the images state, matching what the images card's own click listener sets.
        imagesCard!!.setBackgroundResource(R.drawable.orangegradient)
        videoCard!!.setBackgroundResource(R.drawable.round_white)

        // Context.getColor(int) needs API 23, so on older devices the card texts keep their layout
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imagesCardText!!.setTextColor(getColor(R.color.white))
            videoCardText!!.setTextColor(getColor(R.color.colorPrimary))
        }


        // Highlights the images card and shows the slot list in place of the video list.
        imagesCard!!.setOnClickListener {
            imagesCard!!.setBackgroundResource(R.drawable.orangegradient)
            videoCard!!.setBackgroundResource(R.drawable.round_white)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imagesCardText!!.setTextColor(getColor(R.color.white))
                videoCardText!!.setTextColor(getColor(R.color.colorPrimary))
            }
            recyclerView.visibility = View.VISIBLE
            videoListLayout!!.visibility = View.GONE
        }

        videoCard!!.setOnClickListener {
            imagesCard!!.setBackgroundResource(R.drawable.round_white)
            videoCard!!.setBackgroundResource(R.drawable.orangegradient)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                videoCardText!!.setTextColor(getColor(R.color.white))
                imagesCardText!!.setTextColor(getColor(R.color.colorPrimary))
            }

            // While the progress dialog is showing, a tap only returns and no picker opens; the
            // wait message appears only if that branch throws.
            if (progressDialog != null && progressDialog!!.isShowing) {
                try {
                    if (waitAnimation != null) {
                        animatedLayout!!.startAnimation(waitAnimation)
                        return@setOnClickListener
                    }
                    return@setOnClickListener
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    AppUtils.showMessage(
                        hostActivity,
                        "Please Wait while Creating Video."
                    )
                }
            } else {
                var selectVideo = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                if (selectVideo.resolveActivity(packageManager) != null) {
                    safedkStartActivityForResult(
                        this@CreationActivity,
                        selectVideo,
                        1001
                    )
                } else {
                    selectVideo = Intent()
                    selectVideo.type = "video/*"
                    selectVideo.action = Intent.ACTION_GET_CONTENT
                    safedkStartActivityForResult(
                        this@CreationActivity,
                        Intent.createChooser(selectVideo, getString(R.string.label_select_video)),
                        1001
                    )
                }

            }
        }
        // Runs before the adapter is built, so the first bind already shows blank images. With
        // four slots, entries 0 through 3 all become "<cacheDir>/blankimage.jpg".
        if (listImages.isNotEmpty()) {
            imageIndex = 0
            while (imageIndex < listImages.size) {
                listImages[imageIndex] = "${cacheDir}/blankimage.jpg"
                imageIndex++
            }
        }

        recyclerView = findViewById(R.id.num_img_list)
        // The adapter gets the same array the crop result writes into, so notifyDataSetChanged
        // alone is enough to show a new image.
        adapter = GalleryImageAdapter(
            this@CreationActivity, imageCount, totalImages,
            ImageItemClickListener()
        )

        // Span count 1, horizontal and not reversed, gives one scrolling row.
        recyclerView.layoutManager = GridLayoutManager(this@CreationActivity, 1, RecyclerView.HORIZONTAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter

        // Builds the progress dialog only when a video with a non-null path was already selected
        // and the activity is not finishing.
        val selectedVideo = VideoHolder.selectedVideo
        if (selectedVideo != null) {
            if (selectedVideo.getVideoPath() != null) {
                if (!isFinishing) {
                    showDownloadDialog()
                }
            }
        }

        // Opens CreateVideoFilterActivity without passing any extras.
        saveButton!!.setOnClickListener {
            safedkStartActivity(
                this@CreationActivity,
                Intent(this, CreateVideoFilterActivity::class.java)
            )

        }


    }

    /**
     * Replaces progressDialog with a new, untitled, non-cancelable dialog that fills the screen.
     * It does nothing when VideoHolder has no selected video.
     */
    fun showDownloadDialog() {
        if (VideoHolder.selectedVideo != null) {
            progressDialog = Dialog(this@CreationActivity)

            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setContentView(R.layout.dialog_download_file)
            progressDialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setCancelable(false)


            // First assignment of the lateinit progressBar; reading it before this method has run
            // throws UninitializedPropertyAccessException.
            progressBar = progressDialog!!.findViewById(R.id.progress_download_video)
            progressDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


            // Fills the dialog's ad placeholder under the "Home_Native" placement.
            loadNativeAd(
                progressDialog!!.findViewById(
                    R.id.fl_adplaceholder
                )
            )
            progressBar.progress = 0
            val cancelDownloadButton = progressDialog!!.findViewById<CardView>(
                R.id.ll_cancel_download
            )
            // The cancel card starts hidden, so its listener below only fires if something makes
            // the card visible.
            cancelDownloadButton.visibility = View.GONE
            progressDialog!!.findViewById<TextView>(
                R.id.tv_title
            ).text = "Crafting"
            progressDialog!!.findViewById<TextView>(
                R.id.tvDownloading
            ).text = "Please Wait, While we are crafting your Video "
            // Asks for confirmation only while progress is under 100. Yes cancels imageTask and
            // finishes; cancel and no just dismiss the confirmation.
            cancelDownloadButton.setOnClickListener {
                try {
                    if (progressBar.progress < 100.0) {
                        val confirmDialog = Dialog(
                            hostActivity!!
                        )
                        confirmDialog.setContentView(R.layout.dialog_confirm_back)
                        confirmDialog.window!!.setBackgroundDrawable(
                            ColorDrawable(Color.TRANSPARENT)
                        )
                        confirmDialog.setCancelable(false)
                        confirmDialog.findViewById<View>(R.id.cancel)
                            .setOnClickListener { confirmDialog.dismiss() }
                        confirmDialog.findViewById<View>(R.id.yes).setOnClickListener {

                            imageTask!!.cancel(true)
                            confirmDialog.dismiss()
                            finish()
                        }
                        confirmDialog.findViewById<View>(R.id.no)
                            .setOnClickListener { confirmDialog.dismiss() }
                        // Avoids showing a dialog on a finishing activity and avoids showing the
                        // same confirmation twice.
                        if (!hostActivity!!.isFinishing && !confirmDialog.isShowing) {
                            confirmDialog.show()
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }
    }



    fun setupViews() {

    }

    /**
     * An inner class, so each instance holds a reference to the activity; the suppression covers
     * the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ImageTask : AsyncTask<Void?, Int?, Void?>() {
        override fun doInBackground(vararg voidArr: Void?): Void? {

            return null
        }
    }


    /**
     * Hands the ad manager this activity, its lifecycle, the placement name and the container to
     * fill.
     */
    private fun loadNativeAd(adContainer: LinearLayoutCompat) {
        NativeAdManager.loadNativeAd(
            this,
            adPlacement = "Home_Native",
            lifecycle = lifecycle,
            adContainer = adContainer
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9162: image picked from the gallery, 203: cropping finished, 204: cropping failed
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            startCrop(data!!.data)
        } else if (requestCode == 203) {
            if (data == null) {
                return
            }
            // Only a successful crop changes a slot. For example, after tapping slot 2,
            // totalImages[2] gets the cropped file path and the other three keep their current
            // paths.
            if (resultCode == RESULT_OK) {
                val result = d.b(data)
                totalImages[selectedPosition] = result.i().path.toString()
                adapter!!.notifyDataSetChanged()
                recyclerView.adapter = adapter
            }
        } else if (resultCode == 204) {
            d.b(data).e()
        }
        // Resolves the picked video to a file path and only shows a toast when the uri is null or
        // no file exists at that path.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                val videoUri = data?.data
                if (videoUri == null || !File(
                        UriPathUtils.getPath(hostActivity, videoUri)
                    ).exists()
                ) {
                    Toast.makeText(
                        hostActivity,
                        R.string.toast_cannot_retrieve_selected_video,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
        }
        if (requestCode == musicRequestCode) {

        }
    }


    /**
     * Handed to the adapter, which calls onItemClick with the tapped slot's index.
     */
    inner class ImageItemClickListener {
        fun onItemClick(
            view: View,
            position: Int
        ) {
            // A null or showing progress dialog counts as busy, so the user gets a wait toast in
            // place of the gallery.
            if (progressDialog == null || progressDialog!!.isShowing) {
                try {
                    if (waitAnimation != null) {
                        animatedLayout!!.startAnimation(waitAnimation)
                    }
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }
                Toast.makeText(
                    this@CreationActivity, "Please Wait while Creating Video.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                setFlag(false)
                val photoOpener = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                try {
                    // Saved before launching so the 203 result can find the slot even though the
                    // result arrives in a separate callback.
                    selectedPosition = position
                    safedkStartActivityForResult(
                        this@CreationActivity,
                        photoOpener,
                        9162
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this@CreationActivity, R.string.crop__pick_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
        private var filePath2: String? = null
        @JvmField
        var defaultName: String? = null

        fun setFlag(flag: Boolean) {
            applyFlag(flag)
        }

        private fun applyFlag(flag: Boolean) {
        }

        /**
         * Logs the call, then returns without doing anything for a null intent; otherwise it
         * starts the intent for a result under the given request code. It is used for 9162, 1001
         * and the music request.
         */
        @JvmStatic
        fun safedkStartActivityForResult(
            componentActivity: ComponentActivity,
            intent: Intent?,
            requestCode: Int
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            componentActivity.startActivityForResult(intent, requestCode)
        }




        /**
         * Same log-then-launch pattern without a result; a null intent is skipped silently.
         */
        @JvmStatic
        fun safedkStartActivity(
            activity: Activity,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
