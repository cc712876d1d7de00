// Stand-in for Firebase's ComponentContainer (instances registered per qualified type).
package q5;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class c_2 {
    public final Map<e5.s_2, Set<Object>> registered = new HashMap<>();

    /** Every instance registered under the type; empty when none. */
    public Set f(e5.s_2 type) {
        Set<Object> instances = registered.get(type);
        return instances == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(instances));
    }
}
