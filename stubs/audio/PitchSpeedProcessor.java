// Stand-in for Media3's SonicAudioProcessor (its configuration state only).
package audio;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * Speed and pitch start at 0 here, where Media3 starts both at 1, and no method processes audio.
 */
public class PitchSpeedProcessor implements SoundProcessor {
    public float speed;
    public float pitch;
    public SoundFormat pendingInputFormat;
    public SoundFormat pendingOutputFormat;
    public SoundFormat inputFormat;
    public SoundFormat outputFormat;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    public int pendingOutputSampleRate;
}
