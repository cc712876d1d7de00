// Stand-in for the Kotlin runtime's zero-argument function type.
package callables;

public interface Producer {
    Object invoke();
}
