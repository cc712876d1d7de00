// Stand-in for the media player library's video renderer (surface, dispatcher, drop counters).
package video;

import android.view.Surface;

import core.TokenController;

public class VideoRenderer {
    public Surface displaySurface;
    public TokenController eventDispatcher;
    public boolean firstFrameRendered;
    public int droppedInputBufferCount;
    public int droppedBufferCount;
    public int consecutiveDroppedBufferCount;

    public VideoRenderer(Surface displaySurface, TokenController eventDispatcher) {
        this.displaySurface = displaySurface;
        this.eventDispatcher = eventDispatcher;
    }

    public void updateDroppedCounters(int droppedInputBufferCount, int droppedDecoderBufferCount) {
        this.droppedInputBufferCount += droppedInputBufferCount;
        int dropped = droppedInputBufferCount + droppedDecoderBufferCount;
        droppedBufferCount += dropped;
        // Media3 also raises the max-consecutive count and may report dropped frames; this stub
        // doesn't.
        consecutiveDroppedBufferCount += dropped;
    }
}
