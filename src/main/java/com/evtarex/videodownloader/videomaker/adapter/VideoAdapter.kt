/*
 * Pages through a list of RecentItem files, showing images with Glide and looping .mp4 files in
 * ExoPlayer, with one player slot per item kept in players. bind creates a fresh player for each
 * video position, attaching a holder to the window prepares and starts that player on the item's
 * URI, and detaching stops it, so only attached items play. The owning screen drives the rest:
 * setActivePosition records currentItem for resumePlayer to re-prepare, pausePlayer stops every
 * player, and releasePlayer frees them all. Files are opened through a FileProvider content URI or
 * a parsed path, depending on useFileProvider.
 */
package com.evtarex.videodownloader.videomaker.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.evtarex.videodownloader.videomaker.activity.FullViewActivity
import com.evtarex.videodownloader.videomaker.activity.VideoPreviewActivity
import com.evtarex.videodownloader.videomaker.databinding.ImageStatusBinding
import com.evtarex.videodownloader.videomaker.model.RecentItem
import java.io.File

class VideoAdapter(
    val context: Context,
    val imageList: ArrayList<RecentItem>,
    activity: FullViewActivity,
    val useFileProvider: Boolean
) : RecyclerView.Adapter<VideoAdapter.ItemViewHolder>() {

    /**
     * Indexed by adapter position and filled in init with one null per item of the initial list;
     * image positions keep null.
     */
    private var players: ArrayList<SimpleExoPlayer?> = ArrayList()

    /**
     * A value of -1 means there is no active item, and resumePlayer then does nothing.
     */
    var currentItem = -1
    /**
     * Reads media through the shared cache from VideoPreviewActivity.ExoCacheHolder and falls back
     * to a DefaultDataSourceFactory on cache misses.
     */
    private var dataSourceFactory: CacheDataSourceFactory
    inner class ItemViewHolder(private val binding: ImageStatusBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val image = imageList[position]
            // An item counts as a video when its name contains .mp4 anywhere, case-sensitively, so
            // a.mp4.jpg is treated as a video and a.MP4 is not.
            val isVideo = image.fileName.contains(".mp4")

            // Every bind of a video item gets a new player; the one it replaces is released
            if (isVideo) {
                    // The old player is released before its slot is overwritten, so rebinding a
                    // position does not leave an unreleased player behind.
                    players[position]?.release()
                    players[position] = SimpleExoPlayer.Builder(context).build()
            }

            binding.playerView.visibility = if (isVideo) View.VISIBLE else View.GONE
            binding.fullViewImage.visibility = if (isVideo) View.GONE else View.VISIBLE
        }

        fun attach(position: Int) {
            val image = imageList[position]
            val isVideo = image.fileName.contains(".mp4")

            binding.playerView.visibility = if (isVideo) View.VISIBLE else View.GONE
            binding.fullViewImage.visibility = if (isVideo) View.GONE else View.VISIBLE

            // With useFileProvider, the authority is the package name followed by .provider;
            // otherwise the stored path is parsed directly as a URI.
            val videoUri = if (useFileProvider)
                FileProvider.getUriForFile(context,
                    context.packageName + ".provider",
                    File(image.path)
                )
            else Uri.parse(image.path)

            // Images load from the same URI through Glide and use no player.
            if (!isVideo) {
                Glide.with(binding.root.context)
                    .load(videoUri)
                    .into(binding.fullViewImage)
                return
            }

            var player = players[position]
            binding.playerView.player = player

            // prepare runs on every attach, so the video restarts from its source; playWhenReady
            // starts playback once it is ready, and REPEAT_MODE_ALL loops it.
            player?.prepare(com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri))
            player?.playWhenReady = true

            binding.playerView.hideController()
            player?.repeatMode = Player.REPEAT_MODE_ALL
        }

        /**
         * stop keeps the player allocated so the next attach can prepare it again; any exception
         * is only logged.
         */
        fun detach(position: Int) {
            try {
                players[position]?.stop()
            }
            catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ImageStatusBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = imageList.size

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attach(holder.adapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detach(holder.adapterPosition)
    }



    /**
     * Stops and then releases every non-null player, leaving the released objects in their slots.
     */
    fun releasePlayer() {
        try {
            for (i in 0 until players.size) {
                players[i]?.stop()
                players[i]?.release()

            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun resumePlayer() {

        try {
            // Re-prepares only the active position, using the same URI choice as attach, and
            // leaves all other players stopped.
            if (currentItem != -1) {
                var item = imageList[currentItem]
                val videoUri = if (useFileProvider)
                    FileProvider.getUriForFile(context,
                        context.packageName + ".provider",
                        File(item.path)
                    )
                else Uri.parse(item.path)
                players[currentItem]?.prepare(com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri))
                players[currentItem]?.playWhenReady = true
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun setActivePosition(position: Int) {
        currentItem = position
    }
    init {
        dataSourceFactory = CacheDataSourceFactory(
            VideoPreviewActivity.ExoCacheHolder.getCache(context),
            DefaultDataSourceFactory(
                context,
                "MyVideoMakerApplication"
            )
        )
        // One null per item makes players the same size as imageList, so bind, attach and detach
        // can index it by position.
        for (i in imageList) {
            players.add(null)
        }
    }

        /**
         * Stops all players but keeps them allocated, unlike releasePlayer.
         */
        fun pausePlayer() {
            try {
                for (i in 0 until players.size) {
                    // A stopped player can be prepared again later, either by the next attach or,
                    // for currentItem, by resumePlayer.
                    players[i]?.stop()

                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

    }
}
