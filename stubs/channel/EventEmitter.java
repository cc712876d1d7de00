// Stand-in for the video player plugin's event sink.
package channel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventEmitter {
    public final List<Object> events = new ArrayList<>();
    public Consumer<Object> sink;

    public void emit(Object event) {
        events.add(event);
        if (sink != null) {
            sink.accept(event);
        }
    }
}
