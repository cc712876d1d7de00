// Stand-in for AndroidX Lifecycle's CreationExtras.Empty.
package viewmodel;

public final class EmptyExtras extends Extras {
    public static final EmptyExtras instance = new EmptyExtras();

    private EmptyExtras() {
    }
}
