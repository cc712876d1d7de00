// Stand-in for the media session compat library's controller implementation: records registered callbacks.
package android.support.v4.media.session;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

import playback.ControllerCallback;

/**
 * Registering only stores each callback with its handler; nothing here joins a session or ever
 * invokes them, unlike the library's controller.
 */
public class k_2 implements i_2 {
    public final Context context;
    public final MediaSessionCompat.Token token;
    public final Map<ControllerCallback, Handler> callbacks = new LinkedHashMap<>();

    public k_2(Context context, MediaSessionCompat.Token token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public void l(ControllerCallback callback, Handler handler) {
        callbacks.put(callback, handler);
    }
}
