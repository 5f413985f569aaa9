package app.earn.taskbuudy.BUD_Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one preference store. BUD_ApplicationController hands it the application context in
 * onCreate; after that every screen reaches it through getInstance(). Missing keys read as "",
 * false and 0.
 */
public class BUD_SharePreference {

    private static final String PREF_NAME = "TaskBuudyPrefs";
    private static BUD_SharePreference instance;

    public final SharedPreferences preferences;

    private BUD_SharePreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new BUD_SharePreference(context.getApplicationContext());
    }

    public static BUD_SharePreference getInstance() {
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Reads the JSON string stored at key and parses it with the given Gson. Null when the key is
     * missing.
     */
    public <T> T getObject(String key, Gson gson, Class<T> cls) {
        String json = getString(key);
        if (json == null || json.length() == 0)
            return null;
        return gson.fromJson(json, cls);
    }

    /**
     * The user's point balance, as last sent by the server (pref "EarnedPoints").
     */
    public String getPoints() {
        return getString("EarnedPoints");
    }
}
