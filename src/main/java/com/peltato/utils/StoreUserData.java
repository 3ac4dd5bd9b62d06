/*
 * Wraps one private SharedPreferences file, named from the app's package, with typed getters and
 * setters. Every method looks the file up again through the stored context, writes go through
 * apply, and missing keys read back as "", false, 0, or null for doubles.
 */
package com.peltato.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {

    private Context parentActivity;
    /**
     * Static, so every instance shares it; each constructor sets it again to the same value for
     * the same package.
     */
    public static String APP_KEY;
    private SharedPreferences pref = null;

    public StoreUserData(Context context) {
        this.parentActivity = context;

        // Example: a package named com.peltato gives the file name com_peltato.
        APP_KEY = parentActivity.getPackageName().replaceAll("\\.", "_");
        APP_KEY = APP_KEY.toLowerCase();


    }

    public void setString(String key, String value) {
        // Mode 0 is private mode, so only this app reads the file. apply updates memory at once
        // and saves to disk in the background.
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        return pref.getString(key, "");
    }

    public void setDouble(String key, double value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        // Doubles are stored in string form, e.g. 2.5 becomes "2.5", and parsed back in getDouble.
        editor.putString(key, value + "");
        editor.apply();
    }

    public Double getDouble(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        // An absent key yields "", so the length check turns it into null instead of a parse
        // failure.
        if (pref.getString(key, "").length() > 0) {
            return Double.parseDouble(pref.getString(key, ""));
        } else {
            return null;
        }
    }

    public void setBoolean(String key, boolean value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        return pref.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        return pref.getInt(key, 0);
    }

    public void setLong(String key, long value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        return pref.getLong(key, 0);
    }

    /**
     * Tells an unset key apart from one stored with a default-looking value such as 0 or false.
     */
    public boolean is_exist(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, 0);
        return pref.contains(key);
    }

    public void clearData(Context activity) {
        SharedPreferences pref = activity.getSharedPreferences(APP_KEY, 0);
        // Removes every key in the file, not only those written through this instance.
        pref.edit().clear().apply();
    }
}
