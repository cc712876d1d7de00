// Stand-in for AndroidX Lifecycle's SavedStateViewModelFactory (lifecycle x, saved-state registry y).
package androidx.lifecycle;

import java.util.Map;

public class V_2 extends d0_2 {
    public v_2 x;
    public Map<String, Object> y;

    public V_2(v_2 lifecycle, Map<String, Object> registry) {
        x = lifecycle;
        y = registry;
    }
}
