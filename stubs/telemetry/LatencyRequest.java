// Stand-in for the ads SDK's latency-report request: where and how a latency hit is sent.
package telemetry;

import android.content.Context;

public final class LatencyRequest {
    public Transport transport;
    public Context context;
    public String endpoint;
    public Object config;
}
