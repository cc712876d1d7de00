// Stand-in for AndroidX Lifecycle's ViewModelStore.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class e0_2 {
    public final Map<String, Y_2> a = new LinkedHashMap<>();
}
