// Stand-in for the Flutter Firebase messaging plugin's background service: queued intents and the Dart-isolate executor.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    /** Intents that arrived before the background isolate started. */
    public static final List B = Collections.synchronizedList(new ArrayList());
    public static final IsolateExecutor C = new IsolateExecutor();

    /** The background isolate stand-in: started flag and the messages handed to it. */
    public static class IsolateExecutor {
        public final AtomicBoolean v = new AtomicBoolean(false);
        public final List<Intent> delivered = Collections.synchronizedList(new ArrayList<>());

        /** Hands the message to the Dart handler and releases the waiting worker. */
        public void b(Intent intent, CountDownLatch latch) {
            delivered.add(intent);
            Log.i("FLTFireMsgService", "Delivered background message " + intent);
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
