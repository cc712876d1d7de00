// Stand-in for Media3's AudioProcessor.AudioFormat.
package audio;

/**
 * Keeps no bytesPerFrame, unlike Media3's AudioFormat.
 */
public final class SoundFormat {
    public static final SoundFormat notSet = new SoundFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public SoundFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
