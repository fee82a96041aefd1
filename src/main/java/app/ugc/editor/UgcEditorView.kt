package app.ugc.editor

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import app.ugc.FilterIds
import app.ugc.util.MessageHelper
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class UgcEditorView(
    private val activity: Activity,
    private val messenger: BinaryMessenger,
    private val context: Context,
    viewId: Int,
    args: Any
) : PlatformView, MethodChannel.MethodCallHandler {

    private lateinit var methodChannelResult: MethodChannel.Result
    private var cutStartTime: Long = 0
    /**
     * Until sliceVideo is called, play, replay and pasters use the range 0 to 60000 ms.
     */
    private var cutEndTime: Long = ONE_MINUTE
    /**
     * The channel name does not include viewId, so every instance registers on the same channel.
     */
    private val methodChannel: MethodChannel = MethodChannel(messenger, CHANNEL_NAME)
    private var videoPath: String
    private val videoView: TXCloudVideoView = TXCloudVideoView(activity)
    private val videoEditor: TXVideoEditer = TXVideoEditer(activity)

    init {
        //Getting video path from caller
        val argumentsMap: HashMap<String, Any> = args as HashMap<String, Any>
        videoPath = argumentsMap["videoPath"] as String

        //Setting scope of this class instance as Handler for methods Channel
        methodChannel.setMethodCallHandler(this)

        //initiating preview
        initPreview()
    }

    /**
     * Applying text pasters to list
     *
     * @param textList List of maps holding the bitmap path and the X, Y position
     */
    private fun applyTextPasters(textList: List<HashMap<String, Any>>) {

        val pasterList = ArrayList<TXVideoEditConstants.TXPaster>()
        for (map in textList) {
            val paster = TXVideoEditConstants.TXPaster()

            val sourceOfBitmap = BitmapFactory.decodeFile(map["path"] as String)
            MessageHelper.showMessage(context, "Source Bitmap: W: ${sourceOfBitmap.width} H: ${sourceOfBitmap.height}")

            val rect = TXVideoEditConstants.TXRect()
            // Coordinates must arrive as Double; an integer value fails this cast.
            rect.x = (map["x"] as Double).toFloat()
            rect.y = (map["y"] as Double).toFloat()
            // Only the width is set from the bitmap; the height keeps the TXRect default.
            rect.width = sourceOfBitmap.width.toFloat()

            val bitmap = Bitmap.createBitmap(
                sourceOfBitmap,
                0,
                0,
                sourceOfBitmap.width,
                sourceOfBitmap.height
            )
            paster.pasterImage = bitmap
            paster.frame = rect
            // Each paster is shown over the cut range current at the time of the call; a later
            // sliceVideo does not move pasters already set.
            paster.startTime = cutStartTime
            paster.endTime = cutEndTime
            pasterList.add(paster)
        }

        // Replaces all pasters with this list, so an empty list removes them.
        videoEditor.setPasterList(pasterList)
    }

    /**
     * Generating Video
     *
     * @param path path of the generated video
     */
    private fun generateVideo(path: String) {
        // Kept here, so calls that arrive during generation don't take this call's reply.
        val generateResult = methodChannelResult
        videoEditor.setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {
            override fun onGenerateProgress(progress: Float) {
            }

            override fun onGenerateComplete(result: TXVideoEditConstants.TXGenerateResult) {
                // A non-negative retCode counts as success; a negative one is returned as an
                // "IN_ERR" error with the code as details.
                if (result.retCode >= 0) {
                    generateResult.success(null)
                    MessageHelper.showMessage(activity, "Video Generated")

                } else {
                    generateResult.error("IN_ERR", result.descMsg, result.retCode)
                    MessageHelper.showMessage(activity, "Error occurred !!")

                }
            }
        })

        videoEditor.generateVideo(3, path)
    }

    /**
     * Pausing Video
     */
    private fun pauseVideo() {
        videoEditor.pausePlay()
        methodChannelResult.success(true)
    }

    /**
     * Playing video
     */
    private fun playVideo() {
        videoEditor.startPlayFromTime(cutStartTime, cutEndTime)
        methodChannelResult.success(true)
    }

    /**
     * resume video
     */
    private fun resumeVideo() {
        videoEditor.resumePlay()
        methodChannelResult.success(true)
    }

    /**
     * Setting BackGround Music for video
     *
     * @param musicPath path for music for video
     */
    private fun setBackgroundMusic(musicPath: String) {
        videoEditor.setBGMLoop(true)
        // Background music is taken from 0 to 60000 ms and looped.
        videoEditor.setBGMStartTime(0, ONE_MINUTE)
        videoEditor.setBGM(musicPath)
    }

    /**
     * Applying filter on video
     *
     * @param idx Id that is associated with filter
     */
    private fun applyFilter(idx: Int) {
        val filters = arrayListOf(
            FilterIds.fattyId,
            FilterIds.grayId,
            FilterIds.lommoId,
            FilterIds.browyId,
            FilterIds.whiteId,
            FilterIds.romanId,
            FilterIds.soulId,
            FilterIds.pinkId,
            FilterIds.qingxinId,
            FilterIds.yunshangId,
            FilterIds.jiaopianId,
            FilterIds.baixiId,
            FilterIds.fentaoId,
            FilterIds.radianId,
            FilterIds.jingpinId,
            FilterIds.chengshiId,
            FilterIds.slateGray10Id,
            FilterIds.dodgerBlueId,
            FilterIds.chocolate10Id
        )

        // Indexes 0 to 18 select one of the 19 filters above; any value of 19 or more clears the
        // filter.
        if (idx < 19) {
            val bitmap = BitmapFactory.decodeResource(context.resources, filters[idx])
            videoEditor.setFilter(bitmap)
        } else {
            videoEditor.setFilter(null)
        }

    }

    /**
     * Set Speed of video, speed levels range from 0 to 4.
     *
     * @param speedId ID of speed that will be applied on video
     */
    private fun setSpeedLevel(speedId: Int) {
        val speedList = arrayOf(0, 1, 2, 3, 4)

        val speed = TXVideoEditConstants.TXSpeed()
        // The entry at each index equals the index, so the level equals speedId; only 0 to 4 are
        // accepted, and other values throw.
        speed.speedLevel = speedList[speedId]
        speed.startTime = 0L
        // The speed segment covers only the first minute, from 0 to 60000 ms.
        speed.endTime = ONE_MINUTE

        videoEditor.setSpeedList(arrayListOf(speed))
    }

    /**
     * Setting video path
     *
     * @param path path of video
     */
    private fun setVideoPath(path: String) {
        videoEditor.setVideoPath(path)
    }

    /**
     * Setting cut range for video.
     *
     * @param startTime start time
     * @param endTime end time
     */
    private fun setCutRange(startTime: Long, endTime: Long) {
        // Both fields are updated so that play, the end-of-preview replay and later pasters use
        // the new range.
        this.cutStartTime = startTime
        cutEndTime = endTime
        videoEditor.setCutFromTime(startTime, endTime)
    }


    /**
     * Initiating Preview for video
     */
    private fun initPreview() {
        // Preparing preview params
        val txPreviewParam: TXVideoEditConstants.TXPreviewParam =
            TXVideoEditConstants.TXPreviewParam()
        txPreviewParam.videoView = videoView
        txPreviewParam.renderMode = 2

        videoEditor.setVideoPath(videoPath)
        videoEditor.initWithPreview(txPreviewParam)


        videoEditor.setTXVideoPreviewListener(object :
            TXVideoEditer.TXVideoPreviewListener {
            override fun onPreviewProgress(currentTimeMs: Int) {
            }

            // Replays the cut range once the preview reaches its end
            override fun onPreviewFinished() {
                videoEditor.startPlayFromTime(cutStartTime, cutEndTime)
            }

        })
    }

    /**
     * Stopping video.
     */
    private fun stopVideo() {
        videoEditor.stopPlay()
        methodChannelResult.success(true)
    }

    /**
     * Disposing Plugin, releases the video editor and stops handling the channel's calls
     */
    override fun dispose() {
        videoEditor.release()
        methodChannel.setMethodCallHandler(null)
    }

    /**
     * @returns View, initialised view i.e [TXCloudVideoView]
     */
    override fun getView(): View {
        return videoView
    }


    /**
     * Handler for method calls from the method channel
     * All the calls handled from.
     *
     * @param call present callID and arguments.
     * @param result method result
     * @see methodChannel.setMethodCallHandler
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Stored on every call; generateVideo keeps its own call's result for the reply it sends
        // later from its listener.
        methodChannelResult = result

        // Cast failures and out-of-range indexes thrown by the handlers are caught below and
        // returned as an "EXCEPTION" error.
        try {

            when (call.method) {

                "setVideoPath" -> {
                    val path = call.argument<String>("path")
                    if (path != null) {
                        setVideoPath(path)
                        methodChannelResult.success(true)
                    } else methodChannelResult.error("ARG_ERR", "Argument Missing", "Path is missing")
                }

                "setBGM" -> {
                    val musicPath = call.argument<String>("musicPath")
                    if (musicPath != null) {
                        setBackgroundMusic(musicPath)
                        result.success(true)
                    } else result.error("ARG_ERR", "Argument Missing", "Music path is missing")
                }

                "sliceVideo" -> {
                    val startTime = call.argument<Int>("startTime")
                    val endTime = call.argument<Int>("endTime")
                    if (startTime != null && endTime != null) {
                        setCutRange(startTime.toLong(), endTime.toLong())
                        result.success(true)
                    } else result.error("ARG_ERR", "Argument Missing", "Missing params")
                }


                "applyText" -> {
                    val list: List<HashMap<String, Any>>? =
                        call.argument("textList")

                    if (list != null) {
                        applyTextPasters(
                            list
                        )
                        methodChannelResult.success(true)
                    } else methodChannelResult.error("ARG_ERR", "Argument Missing", "Text list is missing")
                }

                "setFilter" -> {
                    val filterId = call.argument<Int>("filterId")
                    if (filterId != null) {
                        applyFilter(filterId)
                        methodChannelResult.success(true)
                    } else
                        methodChannelResult.error("ARG_ERR", "Argument Missing", "FilterId is missing")
                }

                "setSpeedLevel" -> {
                    val speedLevelId = call.argument<Int>("speedLevelId")
                    if (speedLevelId != null) {
                        setSpeedLevel(speedLevelId)
                        // playVideo sends the success reply for this call, and it restarts
                        // playback over the current cut range so the new speed is applied.
                        playVideo()
                    } else
                        methodChannelResult.error(
                            "ARG_ERR",
                            "Argument Missing",
                            "SpeedLevelID is missing"
                        )
                }


                "playVideo" -> playVideo()

                "pauseVideo" -> pauseVideo()

                "resumeVideo" -> resumeVideo()

                "stopVideo" -> stopVideo()

                "generateVideo" -> {
                    val path = call.argument<String>("path")
                    if (path != null) {
                        // No reply is sent here; the reply is sent from onGenerateComplete once
                        // generation finishes.
                        generateVideo(path)
                    } else methodChannelResult.error("ARG_ERR", "Argument Missing", "Path is missing")

                }

                "dispose" -> {
                    dispose()
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            // The details carry the exception's stack trace as text, which the channel can encode.
            result.error("EXCEPTION", e.message, e.stackTraceToString())
        }

    }

    companion object {
        private const val CHANNEL_NAME = "ugc_editor"
        /**
         * Milliseconds: 60 × 1000 = 60000.
         */
        private const val ONE_MINUTE = 60000L
    }
}
