package analytics.events;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.k2;

import handles.SwitchedCallback;

/**
 * Where the app's analytics events and origin listener sessions go.
 */
public interface AnalyticsSink {
    void logEvent(String origin, String name, Bundle params);

    SwitchedCallback startSession(k2 listener, String origin);
}
