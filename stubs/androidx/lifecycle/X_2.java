// Stand-in for AndroidX Lifecycle's dispatch runnable: hands one event to the registry, once.
package androidx.lifecycle;

public class X_2 implements Runnable {
    private final v_2 registry;
    private final m_2 event;
    private boolean executed;

    public X_2(v_2 registry, m_2 event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!executed) {
            registry.handleLifecycleEvent(event);
            executed = true;
        }
    }
}
