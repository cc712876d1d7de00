/*
 * Routes analytics events from named origins to the measurement client and keeps one listener
 * session per accepted origin. logEvent runs an event through three EventFilters checks, then
 * wraps it in a B0_2 task and passes it to the client's b method. startSession builds a listener
 * object only for the "fiam" and "clx" origins. It stores that object in sessions under the origin
 * and returns a SwitchedCallback bound to this router and the origin. A blocked origin, an origin
 * that already has a non-null entry, and any other origin all get null.
 */
package analytics.events;

import android.os.Bundle;

import appmeasurement.AppMeasurementService;

import com.google.android.gms.internal.measurement.B0_2;
import com.google.android.gms.internal.measurement.k2;
import com.google.android.gms.internal.measurement.m0_2;

import connector.EventFilters;
import connector.MeasurementListener;

import guards.Preconditions;

import handles.SwitchedCallback;

import inapp.TokenStatusBuilder;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import reporting.ClxListener;

public final class AnalyticsEventRouter implements AnalyticsSink {
    /**
     * Process-wide router; ConsentChangeListener reads it under the class lock and requires it to
     * be set before a consent update arrives.
     */
    public static volatile AnalyticsEventRouter instance;
    public final AppMeasurementService service;
    /**
     * Maps an origin string to the listener object startSession built for it, either a
     * TokenStatusBuilder or a ClxListener; only non-null objects are ever put.
     */
    public final ConcurrentHashMap sessions;

    public AnalyticsEventRouter(AppMeasurementService appMeasurementService) {
        Preconditions.checkNotNull(appMeasurementService);
        this.service = appMeasurementService;
        this.sessions = new ConcurrentHashMap();
    }

    @Override // analytics.events.AnalyticsSink
    public final void logEvent(String origin, String name, Bundle bundle) {
        // A blocked origin drops the event silently, with nothing sent and no error returned.
        if (!EventFilters.blockedOrigins.contains(origin)) {
            if (EventFilters.isValidEvent(name, bundle)) {
                if (EventFilters.isAllowedForOrigin(origin, name, bundle)) {
                    // The caller's Bundle is changed in place: a "clx" origin with event name
                    // "_ae" gets "_r" set to 1 before sending.
                    if ("clx".equals(origin) && "_ae".equals(name)) {
                        bundle.putLong("_r", 1L);
                    }
                    m0_2 client = (m0_2) this.service.measurementClient;
                    // The task carries the client, origin, name and the possibly modified bundle,
                    // with true as its last argument.
                    client.b(new B0_2(client, origin, name, bundle, true));
                }
            }
        }
    }

    @Override // analytics.events.AnalyticsSink
    public final SwitchedCallback startSession(k2 listener, String origin) {
        Object tokenStatusBuilder;
        if (EventFilters.blockedOrigins.contains(origin)) {
            return null;
        }
        // an origin that already has a registered holder is not registered twice
        if (!origin.isEmpty()) {
            ConcurrentHashMap concurrentHashMap = this.sessions;
            if (concurrentHashMap.containsKey(origin)) {
                if (concurrentHashMap.get(origin) != null) {
                    return null;
                }
            }
        }
        // For "fiam" the builder gets the caller's listener and the service, is wrapped in a
        // MeasurementListener that is registered with the service, and then receives an empty set
        // of event names.
        if ("fiam".equals(origin)) {
            TokenStatusBuilder tokenStatusBuilder2 = new TokenStatusBuilder();
            tokenStatusBuilder2.listener = listener;
            tokenStatusBuilder2.service = this.service;
            MeasurementListener measurementListener = new MeasurementListener(0, tokenStatusBuilder2);
            tokenStatusBuilder2.measurementListener = measurementListener;
            this.service.registerListener(measurementListener);
            tokenStatusBuilder2.eventNames = new HashSet();
            tokenStatusBuilder = tokenStatusBuilder2;
        } else if (!"clx".equals(origin)) {
            tokenStatusBuilder = null;
        } else {
            tokenStatusBuilder = new ClxListener(this.service, listener);
        }
        SwitchedCallback handle = null;
        if (tokenStatusBuilder != null) {
            // The map entry is written only when a listener was built, and the returned handle
            // takes this router, the origin and the code 21.
            this.sessions.put(origin, tokenStatusBuilder);
            handle = new SwitchedCallback(this, origin, 21);
        }
        return handle;
    }
}
