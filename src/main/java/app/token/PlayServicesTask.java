package app.token;

import android.util.Log;

import com.google.android.gms.internal.measurement.k2;

/**
 * Work queued on the measurement client's executor at shutdown; kind 2 only reports the poke.
 */
public final class PlayServicesTask implements Runnable {
    public final k2 client;
    public final int kind;

    public PlayServicesTask(k2 client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.d("TokenSDK", "Play services poke, kind " + kind);
    }
}
