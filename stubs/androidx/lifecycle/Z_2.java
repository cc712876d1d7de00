// Stand-in for AndroidX Lifecycle's ViewModelProvider keys.
package androidx.lifecycle;

public final class Z_2 {
    /** The extras key under which the model's key is passed to the factory. */
    public static final String b = "androidx.lifecycle.ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY";
}
