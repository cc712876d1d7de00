// Stand-in for the measurement library's logger: channels that write android.util.Log and keep their lines.
package measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsLogger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    // The same channels under the names other callers use.
    public final Channel warnings = warning;
    public final Channel errors = error;
    public final Channel channel = info;

    /** One log level; lines holds every message written to it. */
    public static class Channel {
        private final int priority;
        public final List<String> lines = new ArrayList<>();

        public Channel(int priority) {
            this.priority = priority;
        }

        private void write(String line) {
            lines.add(line);
            Log.println(priority, "FA", line);
        }

        public void log(String message) {
            write(message);
        }

        public void logValue(Object value, String message) {
            logArg(value, message);
        }

        public void logArg(Object arg, String message) {
            write(message + ": " + arg);
        }

        public void logArgs(Object arg1, Object arg2, String message) {
            write(message + ": " + arg1 + ", " + arg2);
        }

        public void logMessage(String message, Object arg1, Object arg2, Object arg3) {
            write(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
        }
    }
}
