// Stand-in for Media3's TsPayloadReader.TrackIdGenerator.
package ts;

public class TrackIdGenerator {
    private static final int UNSET = Integer.MIN_VALUE;
    private final int firstTrackId;
    private final int trackIdIncrement;
    /**
     * Read directly with no check, unlike Media3's getTrackId(), which throws first.
     */
    public int trackId = UNSET;

    public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        trackId = trackId == UNSET ? firstTrackId : trackId + trackIdIncrement;
    }

    public void maybeThrowUninitialized() {
        if (trackId == UNSET) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
