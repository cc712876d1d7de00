package app.measurement;

/**
 * Screen state of the measurement service connection: the current screen and the last update
 * applied, and the queue that follow-up work goes to.
 */
public final class ConnectionState {
    public final TaskQueue queue;
    public EventSink current;
    public EventSink lastSink;
    public boolean lastInteractive;
    public long lastUpdate;

    public ConnectionState(TaskQueue queue) {
        this.queue = queue;
    }

    public void update(EventSink sink, boolean interactive, long timestamp) {
        this.current = sink;
        this.lastSink = sink;
        this.lastInteractive = interactive;
        this.lastUpdate = timestamp;
    }

    public TaskQueue taskQueue() {
        return queue;
    }
}
