// Stand-in for Media3's DataReader.
package upstream;

import java.io.IOException;

public interface DataReader {
    /** Reads up to length bytes; -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
