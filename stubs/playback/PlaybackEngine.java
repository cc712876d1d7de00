// Stand-in for the player engine a playback view polls (2 = buffering, 3 = ready).
package playback;

public interface PlaybackEngine {
    int getStateCode();

    int getPlayerState();

    boolean isPlaybackReady();
}
