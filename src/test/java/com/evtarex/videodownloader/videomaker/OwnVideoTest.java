package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.activity.CreateTemplateActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.TemplateEditorActivity;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import playit.videoplayer.musicplayer.R;

/** Own video from photos: picking photos, the template editor and recording. */
@RunWith(RobolectricTestRunner.class)
public class OwnVideoTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
    }

    /** A photo as the system picker hands it back. */
    private static Uri photo(int w, int h, Color color) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        File file = Files.createTempFile("photo", ".png").toFile();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the cell, answers the system picker the image picker opens, and hands its result back. */
    private static void pick(CreateTemplateActivity create, Uri picked) {
        RecyclerView list = create.findViewById(R.id.num_img_list);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksPhotosRemovesOneAndOpensTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.createCustomTemplateBtn).performClick();
        CreateTemplateActivity create = Robolectric.buildActivity(CreateTemplateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        pick(create, photo(1600, 1200, Color.RED));
        pick(create, photo(300, 200, Color.BLUE));
        RecyclerView list = create.findViewById(R.id.num_img_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        create.findViewById(R.id.next).performClick();
        Intent editor = shadowOf(create).getNextStartedActivity();
        assertEquals(TemplateEditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<String> images = editor.getStringArrayListExtra("images");
        assertEquals(1, images.size());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(images.get(0)).getPath(), o);
        System.out.println("IMG " + images + " " + o.outWidth + "x" + o.outHeight + " " + new File(Uri.parse(images.get(0)).getPath()).length());
        java.awt.image.BufferedImage back = ImageIO.read(new File(Uri.parse(images.get(0)).getPath()));
        System.out.println("AWT " + (back == null ? null : back.getWidth() + "x" + back.getHeight()));
        assertTrue(create.isFinishing());
    }
}
