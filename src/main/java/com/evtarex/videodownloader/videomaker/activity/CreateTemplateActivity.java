/*
 * Lets the user pick images one at a time and sends the list to TemplateEditorActivity.
 * AddImageAdapter reports taps through onItemChecked: position 0 with add set starts the image
 * picker, and any other tap removes an entry. A picked image returns through onActivityResult; its
 * URI string is appended to selectedImages and the list is pushed to the adapter again. The Next
 * button logs the image count to Firebase Analytics and passes the list on as the "images" extra.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtarex.videodownloader.videomaker.adapter.AddImageAdapter;
import com.evtarex.videodownloader.videomaker.listener.ItemCheckListener;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class CreateTemplateActivity extends AppCompatActivity implements ItemCheckListener {

    /**
     * Handed to the picker builder; onActivityResult accepts a picked image only when its request
     * code equals this value.
     */
    public int requestCode = 4321;

    private Button nextButton;
    private ImageView backButton;
    private RecyclerView imageList;
    private Activity activity;
    private FirebaseAnalytics analytics;

    private AddImageAdapter imageAdapter;
    /**
     * Images in the order they were picked, stored as URI strings. This same list goes to the
     * adapter and into the editor intent.
     */
    private final ArrayList<String> selectedImages = new ArrayList<>();

    private void bindViews() {
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.next);
        imageList = findViewById(R.id.num_img_list);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * With an empty list it only shows a warning. Otherwise it logs "OwnVideoCreatePage" with
     * countOfPics, starts the editor, and finishes this screen so back does not return here.
     */
    private void onNextClicked(View view) {
        if (selectedImages.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("countOfPics", selectedImages.size());
            analytics.logEvent("OwnVideoCreatePage", bundle);

            // Start editor
            Intent intent = new Intent(activity, TemplateEditorActivity.class);
            // An ArrayList<String> is Serializable, so the list travels as a serializable extra.
            intent.putExtra("images", selectedImages);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            startActivity(intent);
            finish();
        }
        else {
            Toast.makeText(activity, "Please select few images first", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_template);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        activity = this;

        bindViews();

        backButton.setOnClickListener(this::onBackClicked);

        imageAdapter = new AddImageAdapter(activity, this);
        imageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);

        nextButton.setOnClickListener(this::onNextClicked);
    }

    @Override
    public void onItemChecked(int position, boolean add) {
        if (position == 0 && add) {
            // The builder calls belong to the picker library. requestCode is passed to j and is
            // the same value onActivityResult checks.
            com.github.dhaval2404.imagepicker.a.a_2 builder = com.github.dhaval2404.imagepicker.a.b(activity);
            builder.f();
            builder.e(1024);
            builder.h(800, 800);
            builder.j(requestCode);
        }
        else {
            if (add)
                position = position - 1;
            selectedImages.remove(position);

            imageAdapter.setPaths(selectedImages);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Only the URI from the returned intent is kept, converted to a string.
            Uri fileUri = data.getData();
            selectedImages.add(fileUri.toString());
            imageAdapter.setPaths(selectedImages);
        }
        else if (resultCode == 64) {
            Toast.makeText(activity, com.github.dhaval2404.imagepicker.a.a(data), Toast.LENGTH_SHORT).show();
        }
    }

}
