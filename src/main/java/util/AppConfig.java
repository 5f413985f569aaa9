package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The usage-tracking SDK's settings, one SharedPreferences store. Note the argument order: putInt
 * takes the value first, putBoolean the key first.
 */
public class AppConfig {
    public final SharedPreferences prefs;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("valmenex_config", Context.MODE_PRIVATE);
    }

    /** "" when the key is missing. */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** 0 when the key is missing. */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
