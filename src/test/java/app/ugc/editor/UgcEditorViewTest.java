/*
 * Each test builds a UgcEditorView on a Robolectric activity with a video path, then sends method
 * calls on the "ugc_editor" channel through the same messenger the view was given. A Reply records
 * each answer as text. Most answers arrive during the call and are asserted at once. generateVideo
 * answers later, so those tests run the main looper with AppDriver.waitUntil until its text
 * appears. filter() reads two private fields by reflection to see whether a filter bitmap is set.
 */
package app.ugc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evtarex.videodownloader.videomaker.AppDriver;
import com.tencent.ugc.TXVideoEditer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter platform view of the UGC editor, driven through its "ugc_editor" channel as a Flutter host would. */
@RunWith(RobolectricTestRunner.class)
public class UgcEditorViewTest {

    /**
     * Absolute paths let the files resolve from the directory the tests run in. The clip serves as
     * both the video and the music, and the image serves as a text overlay.
     */
    private static final String CLIP = new File("stubs/contentserver/files/clip_a.mp4").getAbsolutePath();
    private static final String IMAGE = new File("src/main/res/drawable/ugc_filter_fatty.png").getAbsolutePath();

    /** What the channel answered: "success <value>", "error <code> <details>" or "notImplemented". */
    private static final class Reply implements MethodChannel.Result {
        /**
         * Stays null until the channel answers, which lets a test tell a pending reply from a
         * finished one.
         */
        String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // The details replace the message only when they are a String. Otherwise the message
            // fills that place in the text.
            text = "error " + errorCode + " " + (errorDetails instanceof String ? errorDetails : errorMessage);
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    private final BinaryMessenger messenger = new BinaryMessenger();
    private UgcEditorView view;

    @Before
    public void createView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("videoPath", CLIP);
        // The messenger passed here is the one call() invokes on, so every call below reaches this
        // view's handler.
        view = new UgcEditorView(activity, messenger, activity, 1, args);
    }

    private Reply call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating key and value pairs, and an odd count fails on the missing
        // value. For example, call("sliceVideo", "startTime", 0, "endTime", 500) builds
        // {startTime=0, endTime=500}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        messenger.invoke("ugc_editor", new MethodCall(method, args), reply);
        return reply;
    }

    private Bitmap filter() throws Exception {
        // Reads videoEditor on the view, then filter on TXVideoEditer. Renaming either field makes
        // this helper throw NoSuchFieldException.
        Field editor = UgcEditorView.class.getDeclaredField("videoEditor");
        editor.setAccessible(true);
        Field filter = TXVideoEditer.class.getDeclaredField("filter");
        filter.setAccessible(true);
        return (Bitmap) filter.get(editor.get(view));
    }

    @Test
    public void everyChannelCallIsAnsweredAndGenerateWritesTheVideo() throws Exception {
        File out = new File(Files.createTempDirectory("ugc").toFile(), "out.mp4");
        assertEquals("success true", call("setVideoPath", "path", CLIP).text);
        assertEquals("success true", call("setBGM", "musicPath", CLIP).text);
        assertEquals("success true", call("sliceVideo", "startTime", 0, "endTime", 500).text);
        // applyText takes a list of maps, each with an image path and an x and y position given as
        // doubles.
        assertEquals("success true", call("applyText", "textList", List.of(new HashMap<>(Map.of("path", IMAGE, "x", 10.0, "y", 20.0)))).text);
        assertEquals("success true", call("setFilter", "filterId", 18).text);
        assertNotNull(filter());
        assertEquals("success true", call("setSpeedLevel", "speedLevelId", 4).text);
        for (String method : new String[] {"playVideo", "pauseVideo", "resumeVideo", "stopVideo"}) {
            assertEquals(method, "success true", call(method).text);
        }
        Reply generated = call("generateVideo", "path", out.getPath());
        // A null here proves generateVideo did not answer during the call. Its reply comes only
        // once the looper runs.
        assertNull(generated.text);
        AppDriver.waitUntil("the generated video", () -> generated.text != null);
        assertEquals("success null", generated.text);
        assertTrue(out.length() > 0);
        assertEquals("success true", call("dispose").text);
    }

    @Test
    public void missingArgumentsUnknownMethodsAndFailingHandlersGetTheirErrors() {
        assertEquals("error ARG_ERR Path is missing", call("setVideoPath").text);
        assertEquals("error ARG_ERR Music path is missing", call("setBGM").text);
        assertEquals("error ARG_ERR Missing params", call("sliceVideo", "startTime", 0).text);
        assertEquals("error ARG_ERR Text list is missing", call("applyText").text);
        assertEquals("error ARG_ERR FilterId is missing", call("setFilter").text);
        assertEquals("error ARG_ERR SpeedLevelID is missing", call("setSpeedLevel").text);
        assertEquals("error ARG_ERR Path is missing", call("generateVideo").text);
        assertEquals("notImplemented", call("rotateVideo").text);
        // Speed level 5 ends in an EXCEPTION error, so a failing handler still gets an error
        // reply.
        assertTrue(call("setSpeedLevel", "speedLevelId", 5).text.startsWith("error EXCEPTION"));
    }

    @Test
    public void generateGetsItsOwnReplyWhenAnotherCallArrivesMeanwhile() throws Exception {
        File out = new File(Files.createTempDirectory("ugc").toFile(), "out.mp4");
        Reply generated = call("generateVideo", "path", out.getPath());
        Reply paused = call("pauseVideo");
        // The wait ends when generate answers, or at once if pause has not answered "success
        // true". A wrong pause reply then fails at the asserts below instead of timing out.
        AppDriver.waitUntil("the generated video", () -> generated.text != null || !"success true".equals(paused.text));
        // Each Reply keeps its own answer, so the later pause reply does not take the place of
        // generate's.
        assertEquals("success null", generated.text);
        assertEquals("success true", paused.text);
    }

    @Test
    public void aDisposedViewNoLongerHandlesTheChannel() {
        view.dispose();
        // After dispose the call is answered notImplemented, the same as an unknown method.
        assertEquals("notImplemented", call("playVideo").text);
    }

    @Test
    public void filterNineteenAndAboveClearsTheFilter() throws Exception {
        // Filter 0 sets a bitmap first, so the later null shows that 19 really cleared it.
        call("setFilter", "filterId", 0);
        assertNotNull(filter());
        assertEquals("success true", call("setFilter", "filterId", 19).text);
        assertNull(filter());
    }
}
