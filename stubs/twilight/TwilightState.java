// Stand-in for AppCompat's TwilightManager.TwilightState.
package twilight;

public class TwilightState {
    public boolean isNight;
    public long nextUpdate;
}
