/*
 * Wraps one lazily created EncryptedSharedPreferences instance in static getters and setters with
 * fixed defaults. It adds helpers that store string lists as JSON and a few app-specific keys.
 * Every accessor goes through getPreferences, which creates the instance on its first successful
 * call and returns the cached one afterwards. All writes use apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.brimeria.marathon2014.common.utils.MarathonApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one preference store: encrypted preferences in a file named after the package, keyed
 * by the master key whose alias MarathonApplication keeps.
 */
public final class PrefUtils {

    /** Created on first use and shared by every caller. */
    public static SharedPreferences sharedPreferences;

    private PrefUtils() {
    }

    /**
     * The context matters only on the first successful call; later calls return the cached
     * instance, whatever context they pass.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            try {
                // The master key alias is made or looked up only while appToken is null, and is
                // reused after that.
                if (MarathonApplication.appToken == null) {
                    MarathonApplication.appToken = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                }
                // Key names are encrypted with deterministic AES256-SIV, so the same name always
                // finds the same stored entry; values use AES256-GCM.
                sharedPreferences = EncryptedSharedPreferences.create(context.getPackageName(),
                        MarathonApplication.appToken, context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException e) {
                // Crypto and file errors become an unchecked exception, and sharedPreferences
                // stays null, so the next call tries again.
                throw new IllegalStateException("Preferences unavailable", e);
            }
        }
        return sharedPreferences;
    }

    public static boolean getBoolean(Context context, String key) {
        // This overload, like getInt and getString, reads a missing key as false, 0 or null.
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /** Stores a list of strings as JSON. */
    public static void putStringList(Context context, String key, List<String> values) {
        putString(context, key, new Gson().toJson(values));
    }

    public static ArrayList<String> getStringList(Context context, String key) {
        String json = getString(context, key);
        // A missing key gives null rather than an empty list, while a stored empty list ([]) comes
        // back as an empty list.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    /** Stores the event whose runner was shown last. */
    public static void saveEventId(Context context, String eventId) {
        putString(context, "event_id", eventId);
    }

    /** Stores the toolbar title of a drawer menu entry. */
    public static void setTitle(Context context, String title, int menuId) {
        // For example, menuId 5 is stored under title_5.
        putString(context, "title_" + menuId, title);
    }

    public static String getTitle(Context context, int menuId) {
        return getString(context, "title_" + menuId);
    }
}
