// Stand-in for the ads SDK's hit transport: keeps the hits it was given instead of sending them.
package telemetry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Transport {
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public void send(HitBuilder hit, Object config) {
        sent.add(hit.toString());
    }
}
