// Stand-in for the media player library's video frame callbacks.
package video;

public interface FrameListener {
    void onSurfaceAvailable();

    void onFrameDropped();
}
