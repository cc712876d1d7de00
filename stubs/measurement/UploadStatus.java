// Stand-in for the measurement library's upload status record (1 success, 2 failure).
package measurement;

public class UploadStatus {
    public final int status;
    public final long rowId;
    public final long createdAt;

    public UploadStatus(int status, long rowId, long createdAt) {
        this.status = status;
        this.rowId = rowId;
        this.createdAt = createdAt;
    }
}
