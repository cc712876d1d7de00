// Stand-in for AltBeacon's LogManager.
package beaconlog;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
