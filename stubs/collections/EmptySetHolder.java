// Stand-in for Kotlin's EmptySet singleton.
package collections;

import java.util.Collections;
import java.util.Set;

public final class EmptySetHolder {
    public static final Set EMPTY = Collections.emptySet();
}
