/*
 * A dialog that asks whether to discard the current work. Discard finishes the owning activity
 * and, for a TemplateEditorActivity, also calls its onDiscard. Keep only closes the dialog.
 * Tapping outside also closes it.
 */
package com.evtarex.videodownloader.videomaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evtarex.videodownloader.videomaker.activity.TemplateEditorActivity;

import playit.videoplayer.musicplayer.R;

public class DiscardDialog extends Dialog {
    Activity activity;
    TextView discardText;
    TextView keepText;

    public DiscardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_discard);
        initViews();
        setListeners();
    }

    private void initViews() {
        discardText = findViewById(R.id.tv_discard);
        keepText = findViewById(R.id.tv_keep);
        setCanceledOnTouchOutside(true);
    }

    private void setListeners() {
        discardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished first and then told to discard. Any other activity type
                // is only finished.
                DiscardDialog.this.activity.finish();
                if (DiscardDialog.this.activity instanceof TemplateEditorActivity) {
                    ((TemplateEditorActivity) DiscardDialog.this.activity).onDiscard();
                }
            }
        });

        // Keep closes the dialog and leaves the activity as it was.
        keepText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DiscardDialog.this.dismiss();
            }
        });
    }
}
