// Stand-in for the media session compat library's base session implementation: keeps the active flag,
// queue, callback and media button receiver; the token wraps a framework session's token.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;

import java.util.List;

public class w_2 implements t_2 {
    public final MediaSession session;
    public final MediaSessionCompat.Token token;
    public boolean active;
    public List<?> queue;
    public p_2 callback;
    public Handler callbackHandler;
    public PendingIntent mediaButtonReceiver;

    public w_2(Context context) {
        session = new MediaSession(context, "media-session");
        token = new MediaSessionCompat.Token(session.getSessionToken());
    }

    @Override
    public boolean a() {
        return active;
    }

    @Override
    public void b(List<?> queue) {
        this.queue = queue;
    }

    @Override
    public void c(boolean active) {
        this.active = active;
    }

    @Override
    public MediaSessionCompat.Token d() {
        return token;
    }

    @Override
    public void h(p_2 callback, Handler handler) {
        this.callback = callback;
        this.callbackHandler = handler;
    }

    @Override
    public void m(PendingIntent mediaButtonReceiver) {
        this.mediaButtonReceiver = mediaButtonReceiver;
    }
}
