package app.token;

import dispatch.Dispatcher;

/**
 * Runnable that flushes the given dispatcher; kind does not change what runs.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Dispatcher dispatcher;

    public DispatchTask(Dispatcher dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Dispatcher.flush(this.dispatcher);
    }
}
