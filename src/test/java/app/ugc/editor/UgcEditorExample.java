package app.ugc.editor;

import android.app.Activity;

import com.evtarex.videodownloader.videomaker.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * An example, not a test: it does a Flutter host's part for UgcEditorView. It creates the platform view as the
 * host's view factory would, shows it, sends a few "ugc_editor" calls and prints each reply. Run it with
 * {@code mvn -B test -Dtest=UgcEditorExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcEditorExample {

    private final BinaryMessenger messenger = new BinaryMessenger();

    /** Sends one call on the channel and returns its reply as text once it has arrived. */
    private String send(String method, Map<String, Object> arguments) {
        String[] reply = new String[1];
        messenger.invoke("ugc_editor", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        AppDriver.waitUntil("the reply to " + method, () -> reply[0] != null);
        System.out.println("ugc_editor " + method + " " + arguments + " -> " + reply[0]);
        return reply[0];
    }

    @Test
    public void run() throws Exception {
        String clip = new File("stubs/contentserver/files/clip_a.mp4").getAbsolutePath();
        File out = new File(Files.createTempDirectory("ugc-example").toFile(), "edited.mp4");

        // The host's view factory: create(context, viewId, creationParams), then the host shows the view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> creationParams = new HashMap<>();
        creationParams.put("videoPath", clip);
        UgcEditorView editor = new UgcEditorView(host, messenger, host, 0, creationParams);
        host.setContentView(editor.getView());

        send("setVideoPath", Map.of("path", clip));
        send("setFilter", Map.of("filterId", 3));
        send("sliceVideo", Map.of("startTime", 0, "endTime", 500));
        send("generateVideo", Map.of("path", out.getPath()));
        System.out.println("generated " + out + " (" + out.length() + " bytes)");
        send("dispose", Map.of());
    }
}
