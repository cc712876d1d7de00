// Stand-in for the media session compat library's session implementation interface.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.Handler;

import java.util.List;

public interface t_2 {
    boolean a();

    void b(List<?> queue);

    void c(boolean active);

    MediaSessionCompat.Token d();

    void h(p_2 callback, Handler handler);

    void m(PendingIntent mediaButtonReceiver);
}
