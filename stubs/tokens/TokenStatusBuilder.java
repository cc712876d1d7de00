// Stand-in for a bundled library holder: the shared executor singleton and the autofill edit state.
package tokens;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TokenStatusBuilder {
    private static TokenStatusBuilder instance;

    public Object executor;
    public Object value;

    public TokenStatusBuilder(Object value) {
        this.value = value;
    }

    public static synchronized TokenStatusBuilder getInstance() {
        if (instance == null) {
            instance = new TokenStatusBuilder(null);
            ExecutorService pool = Executors.newCachedThreadPool();
            instance.executor = pool;
        }
        return instance;
    }
}
