// Stand-in for Media3's DefaultDrmSession (a device DRM session that records what it is asked).
package drm;

import android.os.Handler;

public class DrmSession {
    public final Drm mediaDrm = new Drm();
    public final Handler requestHandler;
    public Object provisionRequest;
    public Exception lastError;
    public int lastErrorState;

    public DrmSession(Handler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void onError(Exception error, int errorState) {
        lastError = error;
        lastErrorState = errorState;
    }

    /** Stand-in for the device MediaDrm: counts provisioning requests. */
    public static class Drm {
        public int provisionRequests;

        public Object createProvisionRequest() {
            provisionRequests++;
            return "provision-request-" + provisionRequests;
        }
    }
}
