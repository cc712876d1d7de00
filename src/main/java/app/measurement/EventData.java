/*
 * Immutable holder for an event's name, parameters, origin and session. The short constructor
 * supplies an empty unmodifiable map and a null session.
 */
package app.measurement;

import java.util.Collections;
import java.util.Map;

public final class EventData {
    public final String name;
    public final Map params;
    public final EventSource origin;
    public final com.google.android.gms.internal.measurement.J1_2 session;

    public EventData(String name, EventSource origin) {
        this(name, Collections.emptyMap(), origin, null);
    }

    public EventData(String name, Map params, EventSource origin, com.google.android.gms.internal.measurement.J1_2 session) {
        this.name = name;
        // Stored as given without copying, so later changes to the caller's map show here.
        this.params = params;
        this.origin = origin;
        this.session = session;
    }
}
