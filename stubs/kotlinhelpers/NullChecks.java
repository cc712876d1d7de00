// Stand-in for the Kotlin runtime's null checks (Intrinsics) and its lazy() factory.
package kotlinhelpers;

import callables.Producer;

import core.LazyValue;
import core.SdkGlobals;
import core.ThreadSafetyMode;

public final class NullChecks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Ignores mode, unlike Kotlin, whose lazy picks its implementation by it.
     */
    public static SdkGlobals lazy(ThreadSafetyMode mode, Producer initializer) {
        return new LazyValue(initializer);
    }
}
