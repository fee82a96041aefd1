// Stand-in for Firebase Remote Config (not served by any registry here), under the obfuscated name the
// code uses: k = FirebaseRemoteConfig (e = getInstance, s = setConfigSettingsAsync, t = setDefaultsAsync,
// c = fetchAndActivate, g = getLong, d = getBoolean). Nothing is fetched: values come from the defaults
// XML given to t(); a missing key gives 0 / false.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class k {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static k instance;

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private k() {
    }

    public static synchronized k e() {
        if (instance == null) instance = new k();
        return instance;
    }

    public void s(p settings) {
    }

    public void t(int xmlResId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        try (XmlResourceParser xml = context.getResources().getXml(xmlResId)) {
            readDefaults(xml);
        } catch (Exception e) {
            Log.w(TAG, "could not read the defaults XML " + xmlResId, e);
        }
    }

    /** Reads {@code <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>}. */
    private void readDefaults(XmlPullParser xml) throws Exception {
        String tag = null, key = null, value = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = xml.getName();
                if ("entry".equals(tag)) key = value = null;
            } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                key = xml.getText().trim();
            } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                value = xml.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(xml.getName()) && key != null) values.put(key, value == null ? "" : value);
                tag = null;
            }
        }
    }

    /** Completes successfully at once; false: no fetched config was activated. */
    public Task<Boolean> c() {
        return Tasks.forResult(false);
    }

    public long g(String key) {
        String value = values.get(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean d(String key) {
        String value = values.get(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }
}
