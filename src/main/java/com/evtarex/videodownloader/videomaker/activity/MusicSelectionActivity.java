/*
 * Lists the device's mp3 audio from MediaStore once read permission is held and shows it in a
 * RecyclerView through a SongCutterAdapter. The adapter also receives one MediaPlayer and the
 * duration from the intent extra. onCreate asks for READ_MEDIA_AUDIO on Android 13 and later or
 * READ_EXTERNAL_STORAGE on 6 to 12. loadSongs then runs either at once or from
 * onRequestPermissionsResult after a grant. When no song qualifies, the list is hidden and a
 * no-audio message is shown instead.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.adapter.SongCutterAdapter;
import com.evtarex.videodownloader.videomaker.model.EditableItem;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import playit.videoplayer.musicplayer.R;

public class MusicSelectionActivity extends AppCompatActivity {

    RecyclerView songList;
    MediaPlayer mediaPlayer;

    SongCutterAdapter adapter;

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void loadSongs() {
        try {

            songList = findViewById(R.id.rv_songlist);

            // The duration extra is a string parsed to an int; a missing or non-numeric value
            // throws NumberFormatException, which is caught below, and then nothing is shown.
            ArrayList<EditableItem> songs = getMusicList(Integer.parseInt(getIntent().getStringExtra("duration")));

            // A new MediaPlayer is made on each load and handed to the adapter, and onPause
            // reaches it through adapter.mediaPlayer.
            mediaPlayer = new MediaPlayer();
            if (songs.size() > 0) {

                adapter = new SongCutterAdapter(MusicSelectionActivity.this, songs,
                        mediaPlayer, Integer.parseInt(getIntent().getStringExtra("duration")));

                songList.setLayoutManager(new LinearLayoutManager(MusicSelectionActivity.this, RecyclerView.VERTICAL, false));
                songList.setAdapter(adapter);
            } else {

                songList.setVisibility(View.GONE);
                findViewById(R.id.no_aud_text).setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    public ArrayList<EditableItem> getMusicList(int trim_size) {
        ArrayList<EditableItem> songs = new ArrayList<>();

        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // The selection keeps rows whose is_music column is nonzero, fetching all columns with no
        // sort order.
        Cursor query = getContentResolver().query(collection, null, "is_music != 0", null, null);
        EditableItem musicData;

        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    // Column indexes are looked up by name again on every row.
                    String displayName = query.getString(query.getColumnIndex("_display_name"));
                    int id = query.getInt(query.getColumnIndex("_id"));
                    String path = query.getString(query.getColumnIndex("_data"));
                    String duration = query.getString(query.getColumnIndex("duration"));
                    // A null path or a missing or non-numeric duration throws inside this try, so
                    // only that row is skipped and the loop moves on.
                    try {
                        // Only mp3 files are listed
                        String ext = FilenameUtils.getExtension(path);
                        if (ext.equalsIgnoreCase("mp3")) {

                            musicData = new EditableItem();
                            musicData.setId(id);
                            musicData.setDuration(Integer.parseInt(duration));
                            musicData.setPath(path);
                            musicData.setName(displayName);
                            songs.add(musicData);
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                } while (query.moveToNext());
            }
            // The cursor is closed after the loop whether or not any row matched.
            query.close();
        }
        return songs;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_selection);

        // Android 13 and later use the audio media permission under request code 2; older versions
        // use storage read under code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 2);
            }
            else {
                loadSongs();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                loadSongs();
            }
        } else {
            // Below Android 6 permissions are granted at install time, so the songs load at once.
            loadSongs();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Pauses only if the adapter exists and its player is playing, since the adapter is
            // null when loading never ran.
            if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.pause();
            }
        }

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty result array means the request was cancelled. The request code is not
            // checked, so codes 1 and 2 both lead to loadSongs.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Shows the denial notice and loads nothing; the user has to reopen the screen to
                // be asked again.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            } else {
                loadSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
