// Stand-in for okio's ByteString as held by a path.
package files;

import java.nio.charset.StandardCharsets;

public final class PathBytes {
    public final byte[] data;

    public PathBytes(String text) {
        this.data = text.getBytes(StandardCharsets.UTF_8);
    }

    public String asUtf8() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
