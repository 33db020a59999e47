/*
 * Reads and writes the app's boolean and int settings in one private preference file, which is
 * opened by name on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the preference file "nammapreference".
 */
public final class Prefs {
    private static SharedPreferences of(Context context) {
        return context.getSharedPreferences("nammapreference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return of(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() keeps the new value in memory at once and writes it to disk in the background,
        // so a read right after already sees it.
        of(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        of(context).edit().putInt(key, value).apply();
    }
}
