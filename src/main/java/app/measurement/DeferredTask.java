/*
 * Runs one of three deferred actions, chosen by kind, reading target, payload and timestamp
 * differently for each. Kind 0 applies consent settings from a Bundle only when the app info has
 * no app id, and otherwise just logs. Kind 1 updates a ConnectionState for an EventSink, clears
 * its current value, and then posts a follow-up task on its queue. Any other kind builds a latency
 * hit and hands it to the request's transport.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import telemetry.HitBuilder;
import telemetry.IdProvider;
import telemetry.LatencyRequest;
import telemetry.Transport;

public final class DeferredTask implements Runnable {

    // Selects which action run() performs
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long timestamp;

    /**
     * Always yields kind 0, so run() casts target to DatabaseOps and payload to Bundle.
     */
    public DeferredTask(DatabaseOps ops, Bundle bundle, long timestamp) {
        this.kind = 0;
        this.target = ops;
        this.payload = bundle;
        this.timestamp = timestamp;
    }

    /**
     * Callers must pair kind with matching types: run() casts without checks, so a mismatch throws
     * ClassCastException.
     */
    public DeferredTask(Object payload, Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DatabaseOps ops = (DatabaseOps) target;
                Bundle bundle = (Bundle) payload;
                long timestamp = this.timestamp;
                // Consent is set only when the app id is null or empty; when an id exists,
                // developer consent is kept and only a log line is written.
                if (TextUtils.isEmpty(ops.appInfo().getGoogleAppId())) {
                    ops.setConsent(bundle, 0, timestamp);
                } else {
                    ops.logger().channel.log("Using developer consent only; google app id found");
                }
                break;
            }
            case 1: {
                ((ConnectionState) payload).update((EventSink) target, false, timestamp);
                ((ConnectionState) payload).current = null;
                TaskQueue queue = ((ConnectionState) payload).taskQueue();
                // Both checks run before the post, so a failing check stops the follow-up task
                // from being queued.
                queue.checkThread();
                queue.checkReady();
                queue.post(new android.support.v4.media.h_2(queue, 29, null));
            }
                break;
            // Every kind other than 0 and 1 lands here, with target an upload id String and
            // payload a LatencyRequest.
            default: {
                Transport transport = ((LatencyRequest) payload).transport;
                Context context = ((LatencyRequest) payload).context;
                String endpoint = ((LatencyRequest) payload).endpoint;
                String uploadId = (String) target;
                // The timestamp is sent as its decimal text, e.g. 250 becomes "250".
                String latency = Long.toString(timestamp);
                HitBuilder hit = new HitBuilder(endpoint);
                hit.put("event", "latency");
                String id = IdProvider.getId(context);
                // When no id is available, the aid parameter is left out of the hit.
                if (id != null) {
                    hit.put("aid", id);
                }
                hit.put("uplid", uploadId);
                hit.put("latency-value", latency);
                transport.send(hit, ((LatencyRequest) payload).config);
                break;
            }
        }
    }
}
