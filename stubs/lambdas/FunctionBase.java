// Stand-in for the Kotlin runtime's lambda base class (keeps the arity).
package lambdas;

public abstract class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
