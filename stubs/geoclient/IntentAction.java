// Stand-in for the location client library's "remove geofences by PendingIntent" call.
package geoclient;

import android.app.PendingIntent;

public final class IntentAction {
    public final int kind;
    public final PendingIntent pendingIntent;

    public IntentAction(int kind, PendingIntent pendingIntent) {
        this.kind = kind;
        this.pendingIntent = pendingIntent;
    }
}
