// Stand-in for the video recorder's holder of its encoder and MediaCodec.
package codec;

import android.media.MediaCodec;

public class CodecHolder {
    public final Encoder encoder = new Encoder();

    public static class Encoder {
        public MediaCodec codec;
    }
}
