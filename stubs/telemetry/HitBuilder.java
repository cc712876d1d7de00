// Stand-in for the ads SDK's hit URL builder: ordered query parameters on an endpoint.
package telemetry;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilder {
    public final String endpoint;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public HitBuilder(String endpoint) {
        this.endpoint = endpoint;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The hit URL: endpoint?k=v&... with URL-encoded parts. */
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(endpoint);
        char sep = endpoint.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return url.toString();
    }
}
