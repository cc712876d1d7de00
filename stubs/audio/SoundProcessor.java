// Stand-in for Media3's AudioProcessor.
package audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Declares none of AudioProcessor's methods.
 */
public interface SoundProcessor {
    ByteBuffer emptyBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
