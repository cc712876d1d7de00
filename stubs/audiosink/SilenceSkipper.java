// Stand-in for Media3's SilenceSkippingAudioProcessor.
package audiosink;

import audio.SoundProcessor;

public class SilenceSkipper implements SoundProcessor {
}
