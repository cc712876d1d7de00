// Stand-in for Media3's SectionPayloadReader.
package ts;

import extractor.OutputSink;
import util.ByteReader;
import util.TimestampAdjuster;

public interface SectionPayloadReader {
    void b(ByteReader data);

    void c(TimestampAdjuster adjuster, OutputSink output, TrackIdGenerator idGenerator);
}
