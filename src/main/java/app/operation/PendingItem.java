package app.operation;

/**
 * One queued job: the runnable and, when it belongs to an owner, the owner's delegate.
 */
public final class PendingItem {
    public final u2.l_2 delegate;
    public final Runnable runnable;

    public PendingItem(u2.l_2 delegate, Runnable runnable) {
        this.delegate = delegate;
        this.runnable = runnable;
    }

    /**
     * The owner itself is the key that binds its items to one worker; null for an ownerless item.
     */
    public Object ownerId() {
        return delegate == null ? null : delegate.v;
    }
}
