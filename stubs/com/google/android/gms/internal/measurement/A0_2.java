// Stand-in for the measurement client's set-collection-enabled task.
package com.google.android.gms.internal.measurement;

public final class A0_2 implements Runnable {
    public final m0_2 client;
    public final boolean enabled;

    public A0_2(m0_2 client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}
