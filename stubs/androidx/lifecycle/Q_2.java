// Stand-in for AndroidX Lifecycle's factory type taken together with a store owner.
package androidx.lifecycle;

public interface Q_2 extends b0_2 {
}
