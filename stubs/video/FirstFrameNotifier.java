// Stand-in for the media player library's first-frame event, posted to the dispatcher's handler.
package video;

import android.view.Surface;

import core.TokenController;

public class FirstFrameNotifier implements Runnable {
    public final TokenController dispatcher;
    public final Surface surface;
    public final long renderTimeMs;
    public boolean delivered;

    public FirstFrameNotifier(TokenController dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        delivered = true;
    }
}
