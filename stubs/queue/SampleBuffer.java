// Stand-in for the media player library's sample queue: keeps the format, sample bytes and metadata.
package queue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import common.MediaFormat;
import extractor.SampleSink;
import util.ByteReader;

public class SampleBuffer implements SampleSink {
    public MediaFormat format;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /** One {timeUs, flags, size, offset} entry per sample. */
    public final List<long[]> samples = new ArrayList<>();

    @Override
    public void setFormat(MediaFormat format) {
        this.format = format;
    }

    @Override
    public void writeData(int size, int part, ByteReader source) {
        byte[] bytes = new byte[size];
        source.readBytes(bytes, 0, size);
        data.write(bytes, 0, size);
    }

    @Override
    public void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
        samples.add(new long[] {timeUs, flags, size, offset});
    }
}
