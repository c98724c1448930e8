/*
 * Wraps one private SharedPreferences file with string and boolean access, sharing a single Editor
 * created in the constructor. Each put commits synchronously before returning, and getString gives
 * "" for a missing key.
 */
package com.talreno.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String fileName = "mosjoy_rmbex";

    // 内部操作模式  
    private int mode = Context.MODE_PRIVATE;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(fileName, mode);
        this.editor = prefs.edit();
    }

    public String getString(String key) {
        return prefs != null ? prefs.getString(key, "") : "";
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Every key and value must be a String, or the cast throws ClassCastException.
     */
    public void putAll(Map map) {
        for (Object key : map.keySet()) {
            editor.putString((String) key, (String) map.get(key));
        }
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }
}
