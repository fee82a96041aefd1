/*
 * Wraps the app's default SharedPreferences to read and write boolean flags, keeping one editor
 * made at construction and committing each write at once.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public PreferenceHelper(Context context){
        preferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=preferences.edit();
    }
    public boolean getBoolean(String key){
        // A key that was never written reads as false.
        return preferences.getBoolean(key,false);
    }
    public void setBoolean(String key,Boolean value){
        editor.putBoolean(key,value);
        editor.commit();

    }
}
