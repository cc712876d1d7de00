// Stand-in for Media3's OggSeeker.
package ogg;

import extractor.ExtractorInput;
import extractor.SeekMap;

import java.io.IOException;

public interface OggSeeker {
    long read(ExtractorInput input) throws IOException;

    SeekMap createSeekMap();

    void startSeek(long targetGranule);
}
