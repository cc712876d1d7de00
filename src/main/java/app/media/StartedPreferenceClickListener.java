/*
 * On any button tap, records "isStarted" as true in the given SharedPreferences and then reports
 * TRUE to the callback.
 */
package app.media;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.result.ResultCallback;

public final class StartedPreferenceClickListener implements DialogInterface.OnClickListener {
    public final ResultCallback callback;
    public final SharedPreferences prefs;

    public StartedPreferenceClickListener(SharedPreferences prefs, ResultCallback callback) {
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        // apply writes to disk in the background, so the success reply can arrive before the write
        // finishes, though later reads already see true.
        this.prefs.edit().putBoolean("isStarted", true).apply();
        this.callback.success(Boolean.TRUE);
    }
}
