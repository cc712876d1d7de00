// Stand-in for the data store's single-process coordinator: one mutex per canonical file path.
package coordination;

import java.util.concurrent.locks.ReentrantLock;

public final class SingleProcessLock {
    public final String key;
    public final ReentrantLock mutex = new ReentrantLock();

    public SingleProcessLock(String key) {
        this.key = key;
    }
}
