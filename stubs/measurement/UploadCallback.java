// Stand-in for the measurement library's sgtm upload callback.
package measurement;

import java.util.Map;

public interface UploadCallback {
    void a(String appId, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
