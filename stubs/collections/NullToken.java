// Stand-in for the Kotlin runtime's shared read-only empty map.
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class NullToken extends AbstractMap {
    public static final NullToken INSTANCE = new NullToken();

    private NullToken() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
