/*
 * Shows an exit dialog over the activity_exit layout as soon as the screen is created. The cancel
 * button returns to MainActivity and the exit button closes the task with finishAndRemoveTask.
 * Because the dialog is cancelable, any dismissal, including back or a tap outside, finishes this
 * activity through the dismiss listener.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import playit.videoplayer.musicplayer.R;

public class ExitActivity extends AppCompatActivity {

    private Dialog exitDialog;

    /**
     * Runs on every dismiss, including the ones the two buttons trigger, so finish() is reached on
     * each path.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        finish();
    }

    private void onHomeClicked(View view) {
        exitDialog.dismiss();

        Intent intent = new Intent(this, MainActivity.class);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        startActivity(intent);
        finish();
    }

    private void onExitClicked(View view) {
        exitDialog.dismiss();
        finishAndRemoveTask();
    }

    /**
     * The isShowing guard stops show() from running on a dialog that is already visible. The
     * loading text in the activity layout is hidden before the dialog appears.
     */
    private void showExitDialog() {
        if (exitDialog.isShowing())
            return;

        LinearLayout layout = findViewById(R.id.loading_ad_text);
        layout.setVisibility(View.GONE);
        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(true);
        exitDialog.setOnDismissListener(this::onDialogDismissed);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // The dialog is six sevenths of the screen width: 1080 px gives 6480 / 7 = 925 px after
        // integer division. Its height wraps the content.
        exitDialog.getWindow().setLayout((6 * width) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets only the dialog layout's own background show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel = exitDialog.findViewById(R.id.cancel);
        // The button with id cancel leads home rather than just closing the dialog.
        cancel.setOnClickListener(this::onHomeClicked);

        Button exit = exitDialog.findViewById(R.id.exit);
        exit.setOnClickListener(this::onExitClicked);

        showExitDialog();
    }

}
