// Stand-in for the measurement SDK's client: runs queued tasks and keeps what they did.
package com.google.android.gms.internal.measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class m0_2 {
    /** Each logged event as {origin, name, params}. */
    public final List<Object[]> events = new CopyOnWriteArrayList<>();
    public volatile boolean collectionEnabled = true;

    public void b(Runnable task) {
        task.run();
    }
}
