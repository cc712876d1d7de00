// Stand-in for the measurement client's log-event task.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class B0_2 implements Runnable {
    public final m0_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public B0_2(m0_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        client.events.add(new Object[] {origin, name, params});
    }
}
