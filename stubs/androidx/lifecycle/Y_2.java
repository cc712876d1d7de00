// Stand-in for AndroidX Lifecycle's ViewModel.
package androidx.lifecycle;

public class Y_2 {
    public boolean cleared;

    /** onCleared. */
    public void b() {
        cleared = true;
    }
}
