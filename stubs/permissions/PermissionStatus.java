// Stand-in for the support library's permission check (ContextCompat.checkSelfPermission).
package permissions;

import android.content.Context;
import android.os.Process;

public final class PermissionStatus {
    private PermissionStatus() {}

    public static int check(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // This stub always asks the platform, unlike ContextCompat, which on older platforms
        // answers the notification permission from whether notifications are enabled.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
