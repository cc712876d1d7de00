// Stand-in for the measurement library's upload batch (one queue row).
package measurement;

import java.io.Serializable;

public class UploadBatch implements Serializable {
    public final long rowId;

    public UploadBatch(long rowId) {
        this.rowId = rowId;
    }
}
