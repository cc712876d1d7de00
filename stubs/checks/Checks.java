// Stand-in for the location client library's argument checks (message comes first in checkArgument).
package checks;

public final class Checks {
    private Checks() {}

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
