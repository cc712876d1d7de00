// Stand-in for the media session compat library's PlaybackStateCompat (a plain value holder).
package android.support.v4.media.session;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackStateCompat {
    public final int u;          // state
    public final long v;         // position
    public final long w;         // buffered position
    public final float x;        // speed
    public final long y;         // actions
    public final int z;          // error code
    public final CharSequence A; // error message
    public final long B;         // update time
    public final List<Object> C; // custom actions
    public final long D;         // active queue item id
    public final Bundle E;       // extras

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
                               int errorCode, CharSequence errorMessage, long updateTime,
                               ArrayList<Object> customActions, long activeItemId, Bundle extras) {
        u = state;
        v = position;
        w = bufferedPosition;
        x = speed;
        y = actions;
        z = errorCode;
        A = errorMessage;
        B = updateTime;
        C = customActions;
        D = activeItemId;
        E = extras;
    }
}
