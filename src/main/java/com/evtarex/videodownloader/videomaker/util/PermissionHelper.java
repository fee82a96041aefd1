/*
 * Tracks a fixed set of runtime permissions for one Activity and asks the system for those not yet
 * granted. The constructor stores the Activity in a static field that every static method reads,
 * so it must run before refreshPermissionStates. requestMissingPermissions refreshes each item's
 * granted flag, collects the ungranted names and passes them to Activity.requestPermissions.
 */
package com.evtarex.videodownloader.videomaker.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class PermissionHelper {
    /**
     * Shared by all instances; the most recently constructed helper's Activity is the one used.
     */
    private static Activity activity;
    public static ArrayList<PermissionItem> permissions;

    public PermissionHelper(Activity activity) {
        PermissionHelper.activity = activity;
    }

    public static class PermissionItem {
        public String permission;
        public boolean granted;
        public String rationale;

        public PermissionItem(String permission, String rationale) {
            this.permission = permission;
            this.rationale = rationale;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void refreshPermissionStates() {
        // The list is built only when null or empty, so its three entries persist across calls
        // while their granted flags are re-read below.
        if (permissions == null || permissions.size() == 0) {
            permissions = new ArrayList<>();
            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_write_ex_storage)));
            permissions.add(new PermissionItem(Manifest.permission.CAMERA, activity.getString(R.string.permission_Camera)));
            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, activity.getString(R.string.permission_Camera)));

        }

        for (PermissionItem item : permissions) {
            item.granted = activity.checkSelfPermission(item.permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns the names whose granted flag is false, in list order; an empty input gives an empty
     * array.
     */
    public static String[] getUngrantedPermissions(ArrayList<PermissionItem> permissionItems) {
        ArrayList<String> ungranted = new ArrayList<String>();
        for (PermissionItem item : permissionItems) {
            if (!item.granted)
                ungranted.add(item.permission);
        }

        return ungranted.toArray(new String[0]);
    }


    public void requestMissingPermissions() {

        // Below API 23 runtime permissions do not apply, so nothing is refreshed or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            refreshPermissionStates();

            if (getUngrantedPermissions(permissions).length <= 0)
                return;

            StringBuilder sb = new StringBuilder(activity.getString(R.string.permission_guide));
            for (PermissionItem item : permissions) {
                if (!item.granted) {
                    sb.append("\n    ");
                    sb.append(item.rationale);
                }
            }

            // The system delivers the outcome to the Activity's onRequestPermissionsResult with
            // request code 7889.
            activity.requestPermissions(getUngrantedPermissions(permissions), 7889);

        }
    }
}
