// Stand-in for the analytics connector's origin and event-name rules.
package connector;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EventFilters {
    /** Origins the SDK keeps for itself. */
    public static final Set<String> blockedOrigins = new HashSet<>(Arrays.asList("auto", "app", "am"));
    static final Set<String> reservedEvents = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac"));
    static final List<String> internalOrigins = Arrays.asList("fcm", "fiam", "fdl", "clx");

    public static boolean isValidEvent(String name, Bundle params) {
        return name != null && !name.isEmpty() && !reservedEvents.contains(name);
    }

    /** Names starting with "_" are internal and only taken from the SDK's own origins. */
    public static boolean isAllowedForOrigin(String origin, String name, Bundle params) {
        return !name.startsWith("_") || internalOrigins.contains(origin);
    }
}
