// Stand-in for the Flutter engine's binary message codec (messages are UTF-8 JSON here).
package channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Rewinds the buffer before reading, so the whole buffer is decoded whatever its position; the
 * engine's codec reads from the current position.
 */
public final class MessageDecoder {
    private MessageDecoder() {}

    public static Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.rewind();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON message", e);
        }
    }
}
