// Stand-in for Media3's ExtractorsFactory.
package extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorFactory {
    StreamExtractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
