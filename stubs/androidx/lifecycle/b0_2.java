// Stand-in for AndroidX Lifecycle's ViewModelProvider.Factory.
package androidx.lifecycle;

import viewmodel.Extras;

public interface b0_2 {
    /** Creates a model through its no-argument constructor. */
    default <T extends Y_2> T b(Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }

    default <T extends Y_2> T x(Class<T> modelClass, Extras extras) {
        return b(modelClass);
    }
}
