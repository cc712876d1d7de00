// Stand-in for AndroidX LocalBroadcastManager: in-process broadcasts delivered on the main looper.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no unregisterReceiver or sendBroadcastSync, so a receiver stays registered for the process's
 * life. Each match is posted as its own runnable, where AndroidX queues matches and drains them in
 * one main-thread message.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[] {receiver, filter});
    }

    /** Queues the intent for every receiver whose filter matches; false when none does. */
    public synchronized boolean sendBroadcast(Intent intent) {
        boolean matched = false;
        for (Object[] entry : receivers) {
            IntentFilter filter = (IntentFilter) entry[1];
            if (filter.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                BroadcastReceiver receiver = (BroadcastReceiver) entry[0];
                handler.post(() -> receiver.onReceive(context, intent));
                matched = true;
            }
        }
        return matched;
    }
}
