// Stand-in for Media3's TimestampAdjuster (its timestamp state).
package util;

public class TimestampAdjuster {
    public long lastUnadjustedTimestampUs = -9223372036854775807L;
    public long timestampOffsetUs = -9223372036854775807L;
    private final long firstSampleTimestamp;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestamp = firstSampleTimestampUs;
    }

    /**
     * Returns the constructor value as given, whereas Media3 turns its no-offset and shared mode
     * values into unset.
     */
    public synchronized long firstSampleTimestampUs() {
        return firstSampleTimestamp;
    }
}
