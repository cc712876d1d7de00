package app.token;

import dispatch.Dispatcher;

/**
 * Runnable that flushes the given dispatcher; kind is read but does not change what runs.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Dispatcher dispatcher;

    public DispatchTask(Dispatcher dispatcher, int i) {
        this.kind = i;
        this.dispatcher = dispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Dispatcher.flush(this.dispatcher);
    }
}
