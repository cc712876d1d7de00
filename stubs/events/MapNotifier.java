// Stand-in for a plugin's map-event holder: hands a map to its listener.
package events;

import java.util.Map;
import java.util.function.Consumer;

public final class MapNotifier {
    public final Consumer<Map> listener;

    public MapNotifier(Consumer<Map> listener) {
        this.listener = listener;
    }
}
