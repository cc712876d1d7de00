package app.platform;

/** Start and stop of a media session; a stop of -9223372036854775807 means unset (live). */
public final class SessionTiming {
    public final long startMs;
    public final long stopMs;

    public SessionTiming(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }
}
