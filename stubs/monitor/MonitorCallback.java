// Stand-in for the beacon library's callback delivery: broadcasts the data inside the app.
package monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class MonitorCallback {
    private MonitorCallback() {}

    public static void sendData(Context context, String dataName, Bundle data) {
        context.sendBroadcast(new Intent(dataName).setPackage(context.getPackageName()).putExtras(data));
    }
}
