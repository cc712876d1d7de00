// Stand-in for the Kotlin runtime's two-argument function type.
package callables;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
