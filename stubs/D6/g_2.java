// Stand-in for the Flutter engine's BinaryMessenger: sends an encoded message on a named channel.
package D6;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public interface g_2 {
    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);
}
