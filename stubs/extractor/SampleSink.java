// Stand-in for Media3's TrackOutput.
package extractor;

import common.MediaFormat;
import util.ByteReader;

public interface SampleSink {
    void setFormat(MediaFormat format);

    void writeData(int size, int part, ByteReader data);

    void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
