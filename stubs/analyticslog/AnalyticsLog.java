// Stand-in for Mixpanel's MPLog.
package analyticslog;

import android.util.Log;

public final class AnalyticsLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
