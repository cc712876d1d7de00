// Stand-in for the Kotlin runtime's synchronized lazy value.
package core;

import callables.Producer;

public final class LazyValue implements SdkGlobals {
    private Producer initializer;
    private Object value;

    public LazyValue(Producer initializer) {
        this.initializer = initializer;
    }

    /** Computes once under the lock; a throwing initializer is tried again on the next call. */
    @Override
    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
