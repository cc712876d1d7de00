// Stand-in for the measurement app-metadata parcel sent to the service.
package measurement;

public class UploadBundle {
    public final boolean includeInstanceId;
    public final long createdMillis;

    public UploadBundle(boolean includeInstanceId, long createdMillis) {
        this.includeInstanceId = includeInstanceId;
        this.createdMillis = createdMillis;
    }
}
