// Stand-in for Media3's Extractor.
package extractor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public interface StreamExtractor {
    /** Whether this extractor can read the stream, looking only through peeks. */
    boolean sniff(InputSource input) throws IOException;

    void init(OutputSink output);

    /** Why the last sniff failed; none by default. */
    default List<?> sniffFailureDetails() {
        return Collections.emptyList();
    }

    /** The underlying implementation; a plain extractor is its own. */
    default Object c() {
        return this;
    }
}
