// Stand-in for the measurement library's queued sgtm upload row.
package measurement;

public class QueuedUpload {
    public final long rowId;
    public final long createdAt;

    public QueuedUpload(long rowId, long createdAt) {
        this.rowId = rowId;
        this.createdAt = createdAt;
    }
}
