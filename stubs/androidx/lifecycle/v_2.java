// Stand-in for AndroidX Lifecycle's LifecycleRegistry: records the events it handled.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class v_2 {
    public final t_2 owner;
    public final List<m_2> handled = new ArrayList<>();

    public v_2(t_2 owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(m_2 event) {
        handled.add(event);
    }
}
