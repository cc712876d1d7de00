/*
 * A Runnable whose run calls the static dispatch.Dispatcher.drain(), holding the owner and mode it
 * was built with.
 */
package app.token;

public final class SyncTask implements Runnable {
    public final int mode;
    public final dispatch.Dispatcher client;

    public SyncTask(final dispatch.Dispatcher owner, final int mode) {
        this.mode = mode;
        this.client = owner;
    }

    @Override
    public final void run() {
        dispatch.Dispatcher.drain();
    }
}
