// Stand-in for AppCompat's TwilightManager.TwilightState (o_2.kt only creates it).
package twilight;

public class TwilightState {
}
