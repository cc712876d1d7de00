// Stand-in for Mixpanel's static ad-blocker flag.
package adblock;

public final class AdBlockerState {
    public static boolean enabled;
}
