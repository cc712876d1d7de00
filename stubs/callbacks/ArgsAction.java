// Stand-in for the location client library's "add geofences" call (request + PendingIntent).
package callbacks;

public final class ArgsAction {
    public final Object request;
    public final Object pendingIntent;
    public final int kind;

    public ArgsAction(Object request, Object pendingIntent, int kind) {
        this.request = request;
        this.pendingIntent = pendingIntent;
        this.kind = kind;
    }
}
