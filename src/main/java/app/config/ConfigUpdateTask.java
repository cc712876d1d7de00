package app.config;

import android.util.Log;

import app.identity.LatencyRequest;

/**
 * Work run on the request's dispatcher; kind 9 sets the user id and hands the previous one back
 * in out[0].
 */
public final class ConfigUpdateTask implements Runnable {
    public final LatencyRequest request;
    public final String id;
    public final String[] out;
    public final Object extra;
    public final int kind;

    public ConfigUpdateTask(LatencyRequest request, String id, String[] out, Object extra, int kind) {
        this.request = request;
        this.id = id;
        this.out = out;
        this.extra = extra;
        this.kind = kind;
        if (kind == 9) {
            // marked at queue time and never cleared: the id is taken once per request object
            request.started = true;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                this.out[0] = this.request.userId;
                this.request.userId = this.id;
                Log.d("CrossroadsSDK", "user id set: " + this.id);
                return;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
