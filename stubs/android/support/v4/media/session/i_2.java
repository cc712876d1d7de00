// Stand-in for the media session compat library's controller implementation interface.
package android.support.v4.media.session;

import android.os.Handler;

import playback.ControllerCallback;

public interface i_2 {
    void l(ControllerCallback callback, Handler handler);
}
