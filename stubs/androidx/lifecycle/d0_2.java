// Stand-in for AndroidX Lifecycle's ViewModelProvider.OnRequeryFactory.
package androidx.lifecycle;

public class d0_2 implements b0_2 {
}
