// Stand-in for Firebase's Lazy (computes its value once, on first get).
package e5;

import java.util.function.Supplier;

public final class o_2 {
    private Supplier<?> supplier;
    private volatile Object value;

    public o_2(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        Object result = value;
        // Unlike Firebase's sentinel, null here means not yet computed.
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = supplier.get();
                    value = result;
                    supplier = null;
                }
            }
        }
        return result;
    }
}
