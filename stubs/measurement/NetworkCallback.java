// Stand-in for the measurement library's network upload callback.
package measurement;

import java.util.Map;

public interface NetworkCallback {
    void a(String appId, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
