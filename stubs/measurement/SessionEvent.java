// Stand-in for the measurement activity-paused event: its owner and its two times.
package measurement;

import sessions.ScanContext;

public class SessionEvent {
    public final ScanContext scanContext;
    /** Elapsed-realtime of the pause, for the session manager. */
    public final long timeMillis;
    /** Wall-clock time of the pause, for the log. */
    public final long timestamp;

    public SessionEvent(ScanContext scanContext, long timeMillis, long timestamp) {
        this.scanContext = scanContext;
        this.timeMillis = timeMillis;
        this.timestamp = timestamp;
    }
}
