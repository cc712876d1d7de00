package app.operation;

/**
 * Owner of queued jobs (a database); while pinned, its jobs stay on the worker that ran the last.
 */
public interface TaskOwner {
    boolean isPinned();
}
