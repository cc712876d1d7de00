// Stand-in for AndroidX Lifecycle's MutableCreationExtras.
package viewmodel;

public final class MutableExtras extends Extras {
    public MutableExtras(Extras initial) {
        map.putAll(initial.map);
    }
}
