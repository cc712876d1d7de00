package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The SDK's settings, kept in the app's default SharedPreferences.
 */
public final class PreferenceStore {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public final void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
