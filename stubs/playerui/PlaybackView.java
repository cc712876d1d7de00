// Stand-in for a player control view: its player, last shown state and the handler it polls on.
package playerui;

import android.os.Handler;
import android.os.Looper;

import playback.PlaybackEngine;

public class PlaybackView {
    public PlaybackEngine player;
    public int lastState = -1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Times the shown state was refreshed. */
    public int updates;

    public void updateState() {
        lastState = player.getStateCode();
        updates++;
    }
}
