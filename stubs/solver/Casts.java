// Stand-in for a Kotlin-runtime style cast check.
package solver;

import java.util.Objects;

public final class Casts {
    public static void check(Object value) {
        Objects.requireNonNull(value);
    }
}
