// Stand-in for Media3's DefaultExtractorInput: peeks ahead of the read position through a buffer.
package extractor;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import upstream.DataReader;

public class BufferedInput implements ExtractorInput {
    private final DataReader reader;
    public final long length;
    public long position;
    public int peekPosition;
    private byte[] peekBuffer = new byte[64];
    private int peekLength;

    public BufferedInput(DataReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    /** Copies the next length bytes after the peek position; EOFException when the data ends first. */
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekLength < end) {
            int read = reader.read(peekBuffer, peekLength, end - peekLength);
            if (read == -1) {
                throw new EOFException();
            }
            peekLength += read;
        }
        System.arraycopy(peekBuffer, peekPosition, target, offset, length);
        peekPosition = end;
    }

    @Override
    public long currentPosition() {
        return position;
    }
}
