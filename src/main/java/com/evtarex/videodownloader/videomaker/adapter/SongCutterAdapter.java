/*
 * Lists songs as EditableItem rows, plays and pauses them through one shared MediaPlayer, and lets
 * the playing song be trimmed and handed back to the calling activity. Tapping a row starts its
 * song, releasing the previous player, or toggles play and pause; the row whose code equals
 * playingId shows a card that opens a single cutter dialog. Moving the dialog's range seekbar
 * seeks the player and sets startMs and endMs, which progressRunnable uses to pause at the end
 * mark. OK runs an ffmpeg stream copy of that range into the temp audio folder, and on success
 * stores the output and finishes the activity with RESULT_OK.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.evtarex.videodownloader.videomaker.activity.CreationActivity;
import com.evtarex.videodownloader.videomaker.model.EditableItem;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import playit.videoplayer.musicplayer.R;

public class SongCutterAdapter extends RecyclerView.Adapter<SongCutterAdapter.SongViewHolder> {

    ArrayList<EditableItem> songs=new ArrayList<>();
    /**
     * Code of the song now loaded in mediaPlayer, or -1 for none; rows compare each item's getCode
     * to it.
     */
    int playingId =-1;
    Context context;
    public MediaPlayer mediaPlayer;
    /**
     * One dialog shared by every row; its seekbar and buttons are looked up once in the
     * constructor and their listeners are set again at each bind.
     */
    Dialog cutterDialog;
    Handler handler;
    CrystalRangeSeekbar rangeSeekbar;
    int duration;
    Runnable progressRunnable;
    /**
     * Selected cut range in milliseconds, written by onRangeChanged and openCutter and read by
     * progressRunnable and trimSong.
     */
    int startMs, endMs;
    ProgressBar loadingBar;
    Activity activity;

    TextView songNameView;
    TextView cancelButton;
    TextView okButton;
    /**
     * Label of the song now playing, used as the ffmpeg input; set only after a start that did not
     * throw.
     */
    String sourcePath;

    public SongCutterAdapter(Context context, ArrayList<EditableItem> songList,final MediaPlayer player, int duration) {
        this.context=context;
        this.songs=songList;
        this.mediaPlayer=player;
        this.cutterDialog=new Dialog(context);
        this.duration=duration;
        // The cast needs context to be an Activity, otherwise the constructor throws
        // ClassCastException; trimAudio uses it to set a result and finish.
        this.activity=(Activity)context;

        cutterDialog.setContentView(R.layout.song_cutter_layout);
        rangeSeekbar =  cutterDialog.findViewById(R.id.crystalRangeSeekbar);
        okButton =  cutterDialog.findViewById(R.id.ok_trim);
        songNameView =  cutterDialog.findViewById(R.id.songName);
        cancelButton =  cutterDialog.findViewById(R.id.cancel_trim);
        loadingBar =  cutterDialog.findViewById(R.id.loading_cutter);
        // Bound to the looper of the thread that builds the adapter, which is where
        // progressRunnable runs.
        handler=new Handler();


        // Pauses the current player once it reaches the selected end while the cutter is open
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // While the player plays, the runnable reposts itself and checks again every
                // 100 ms; pausing, not stopping, lets the player start and pause again later.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // With the dialog closed the end mark is ignored, and the song plays on while
                    // the loop keeps checking.
                    if (cutterDialog.isShowing() && mediaPlayer.getCurrentPosition() >= endMs) {
                        mediaPlayer.pause();
                    } else {
                        // Removing pending posts before reposting leaves a single check queued
                        // even when the runnable was posted more than once.
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, 100);
                    }
                }
            }
        };
    }

    private void onSongClick(final int position, final SongViewHolder songViewHolder, View view){

        // A different song's code means a new player; the same code means play or pause on the
        // existing one.
        if (playingId != songs.get(position).getCode()) {
            // The old player is released whether it is playing or paused.
            if(mediaPlayer!=null)
                mediaPlayer.release();

            try {
                // MediaPlayer.create returns null when the source can't be prepared; start() then
                // throws, and the catch below says so and marks no song as playing.
                mediaPlayer=MediaPlayer.create(context,Uri.parse(songs.get(position).getLabel()));
                mediaPlayer.start();

                // The dialog title shows the item's url, the same text the row shows as its title.
                songNameView.setText(songs.get(position).getUrl());

                handler.postDelayed(progressRunnable,100);

                // Refreshes all rows so the play card and pause icon follow the new playingId set
                // just below.
                notifyDataSetChanged();
                playingId = songs.get(position).getCode();
                sourcePath=songs.get(position).getLabel();

                handler.postDelayed(progressRunnable,100);
            } catch (NullPointerException e) {
                e.printStackTrace();
                // With -1 no row shows the play card, so the cutter can't be opened for a song
                // that failed to load.
                playingId = -1;
                notifyDataSetChanged();
                Toast.makeText(context, "Unable to play this song", Toast.LENGTH_SHORT).show();
            }
        }

        else{
            if(mediaPlayer!=null){
                // Only the tapped row's icon is changed, with no full refresh, since playingId
                // stays the same.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    handler.removeCallbacks(progressRunnable);
                    songViewHolder.playPauseIcon.setImageResource(R.drawable.play_new);
                }
                else{
                    mediaPlayer.start();

                    handler.postDelayed(progressRunnable,100);
                    songViewHolder.playPauseIcon.setImageResource(R.drawable.music_pause);
                }
            }
        }

    }

    private void onRangeChanged(Number min, Number max){

        try{
            // Seeking to the new start lets the user hear the cut from its beginning; with no
            // player the NullPointerException is ignored and only the range is stored.
            mediaPlayer.seekTo(min.intValue());
        }
        catch (NullPointerException e){}

        startMs=min.intValue();
        endMs=max.intValue();

        String timeMin="--"+startMs+"--"+endMs;
    }


    /**
     * Resets the cut to start at 0 and end at the seekbar's selected maximum, then shows the
     * dialog; any exception before show, such as from a null player, is printed and the dialog
     * stays closed.
     */
    private void openCutter(View v){

        try {
            rangeSeekbar.R(mediaPlayer.getDuration());
            rangeSeekbar.P(duration);

            startMs =0;
            endMs=rangeSeekbar.getSelectedMaxValue().intValue();

            cutterDialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pausing first stops playback when the dialog closes; a failed pause is printed and the
     * dialog is still dismissed.
     */
    private void closeCutter(View v){
        try{
            mediaPlayer.pause();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        cutterDialog.dismiss();
    }

    private void trimSong(View v){

        loadingBar.setVisibility(View.VISIBLE);
        // Each output is named with the current time in milliseconds, giving a new file per trim;
        // for example a range of 15000 to 45000 ms runs ffmpeg with -ss 00:00:15 and -t 00:00:30.
        File destinationFile = StorageUtils.getTempAudioDirectory(context);
        // ffmpeg's -t takes the length of the cut, not its end
        trimAudio(sourcePath, formatTime(startMs),formatTime(endMs - startMs),destinationFile+"/trimmedAudio_"+System.currentTimeMillis()+".mp3");
    }

    public void trimAudio(String sourcePath, String startTime, String endTime, final String output) {

        // -ss before -i seeks the input to startTime, -t limits the output to the endTime value,
        // and -c copy writes the streams without re-encoding.
        String[] command = new String[]{"-ss", ""+startTime, "-i", sourcePath, "-t", "" + endTime, "-c", "copy", output};

        String strIn = ""+String.valueOf(Arrays.asList(command));

        // The callback runs after ffmpeg finishes and hides the loading bar. Only a successful run
        // stores the path and closes the activity with RESULT_OK; a failed one says so.
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {

                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    loadingBar.setVisibility(View.INVISIBLE);

                    // A static field of CreationActivity is how the trimmed file's path reaches
                    // the caller; the result set below carries no Intent data.
                    CreationActivity.defaultName = output;

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    mediaPlayer.pause();
                } else {
                    loadingBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "Unable to cut this song", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                String message = "apply: " + newStatistics.getTime();
            }
        });

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder songViewHolder, final  int position) {

        // Only the playing song's row shows the use card, so openCutter and trimSong act on the
        // song held in mediaPlayer and sourcePath.
        if(songs.get(position).getCode() == (playingId)){
            songViewHolder.playIndicator.setVisibility(View.VISIBLE);
            songViewHolder.playPauseIcon.setImageResource(R.drawable.music_pause);
        }
        else{
            songViewHolder.playIndicator.setVisibility(View.GONE);
            songViewHolder.playPauseIcon.setImageResource(R.drawable.play_new);
        }

        songViewHolder.titleView.setText(songs.get(position).getUrl());

        songViewHolder.itemLayout.setOnClickListener((v)->{
            // position is the one from this bind; the listener is replaced each time the row is
            // bound.
            onSongClick(position, songViewHolder,v);
        });

        // These dialog listeners are the same for every row, so setting them again at each bind
        // leaves their effect unchanged.
        rangeSeekbar.setOnRangeSeekbarChangeListener((min, max)->{
            onRangeChanged(min,max);
        });

        songViewHolder.playIndicator.setOnClickListener((v)->{
            openCutter(v);
        });

        cancelButton.setOnClickListener((v)->{
            closeCutter(v);
        });

        okButton.setOnClickListener((v)->{
            trimSong(v);
        });

    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.song_list_item, parent, false);

        return new SongViewHolder(view);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView playPauseIcon;
        TextView titleView;
        CardView playIndicator;
        CardView itemLayout;

        public SongViewHolder(View view ) {
            super(view);
            playPauseIcon = view.findViewById(R.id.iv_play_pause);
            titleView = view.findViewById(R.id.tv_song_title);
            playIndicator = view.findViewById(R.id.cv_use_music);
            itemLayout = view.findViewById(R.id.layout_parent);
        }
    }

    /**
     * Truncates to whole seconds: 3725400 ms gives 01:02:05 and 15800 ms gives 00:00:15, so cut
     * points are rounded down to the second.
     */
    public String formatTime(long milliseconds) {
        int milli=(int)milliseconds;

        int hours = milli/ (1000 * 60 * 60);
        int minutes = (milli % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (((milli % (1000 * 60 * 60)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        return String.format("%02d:%02d:%02d", hours,minutes, seconds);
    }
}
