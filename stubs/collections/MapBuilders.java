// Stand-in for the Kotlin runtime's mapOf(vararg pairs).
package collections;

import core.ValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilders {
    /** Keeps pair order; a later pair with the same key wins. */
    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
