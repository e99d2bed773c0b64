/*
 * Wraps one SharedPreferences file, private to the app, with get and set overloads chosen by the
 * type of the default or value. Every call fetches the file again, and writes use apply, so memory
 * updates at once while the disk write happens in the background.
 */
package cn.drabevex.easyandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences.
 */
public class PreferencesUtils {
    /**
     * The file is named after the package, so every caller shares one store.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    /**
     * A key stored under another type makes getInt throw ClassCastException instead of returning
     * the default; an int 5 read back through the long overload fails the same way, so readers and
     * writers must agree on the type.
     */
    public static int get(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static long get(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void set(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void set(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void set(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void set(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }
}
