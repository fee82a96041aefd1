/*
 * Shows the given text as a short toast; call it from a thread with a Looper.
 */
package app.ugc.util;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
