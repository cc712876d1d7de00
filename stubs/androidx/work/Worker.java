// Stand-in for AndroidX Work's Worker: doWork() and the future its result goes to (public here).
package androidx.work;

import results.WorkResult;

public abstract class Worker {
    public final SettableFuture mFuture = new SettableFuture();

    public abstract WorkResult doWork();

    /** Completes once, with a value or an exception. */
    public static class SettableFuture {
        public Object value;
        public Throwable exception;
        public boolean done;

        public synchronized boolean set(Object result) {
            if (done) {
                return false;
            }
            value = result;
            done = true;
            return true;
        }

        public synchronized boolean setException(Throwable th) {
            if (done) {
                return false;
            }
            exception = th;
            done = true;
            return true;
        }
    }
}
