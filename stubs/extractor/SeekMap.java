// Stand-in for Media3's SeekMap.
package extractor;

public interface SeekMap {
    /** A seek map for a stream that cannot seek. */
    final class Unseekable implements SeekMap {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }
    }
}
