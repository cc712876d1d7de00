// Stand-in for AndroidX Lifecycle's LegacySavedStateHandleController.
package androidx.lifecycle;

import java.util.Map;

public final class S_2 {
    /** Reattaches a model to the saved-state registry while its lifecycle is not destroyed. */
    public static void a(Y_2 model, Map<String, Object> registry, v_2 lifecycle) {
        if (!lifecycle.handled.contains(m_2.ON_DESTROY)) {
            registry.put(model.getClass().getName(), model);
        }
    }
}
