// Stand-in for the ads SDK's advertising-id lookup; no id unless one is set.
package telemetry;

import android.content.Context;

public final class IdProvider {
    public static volatile String id;

    public static String getId(Context context) {
        return id;
    }
}
