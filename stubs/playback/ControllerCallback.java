// Stand-in for the media session compat library's MediaControllerCompat.Callback.
package playback;

import android.os.Handler;

public abstract class ControllerCallback {
    public Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
