// Stand-in for the Flutter engine's binary message handler.
package binary;

import java.nio.ByteBuffer;

import reply.ReplySink;

public interface BinaryHandler {
    void onMessage(ByteBuffer message, ReplySink reply);
}
