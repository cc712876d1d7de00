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

/**
 * Routes analytics events and origin-keyed listener sessions to the measurement service; sessions
 * maps an origin string to the listener object registered for it.
 */
public final class AnalyticsEventRouter implements AnalyticsSink {
    public static volatile AnalyticsEventRouter instance;
    public final AppMeasurementService service;
    public final ConcurrentHashMap sessions;

    public AnalyticsEventRouter(AppMeasurementService appMeasurementService) {
        Preconditions.checkNotNull(appMeasurementService);
        this.service = appMeasurementService;
        this.sessions = new ConcurrentHashMap();
    }

    @Override // analytics.events.AnalyticsSink
    public final void logEvent(String data, String str, Bundle bundle) {
        // Events from a blocked origin are dropped silently, before any validation runs.
        if (!EventFilters.blockedOrigins.contains(data)) {
            if (EventFilters.isValidEvent(str, bundle)) {
                if (EventFilters.isAllowedForOrigin(data, str, bundle)) {
                    // Only the "_ae" event from origin "clx" gets "_r" set to 1; this mutates the
                    // caller's bundle.
                    if ("clx".equals(data) && "_ae".equals(str)) {
                        bundle.putLong("_r", 1L);
                    }
                    m0_2 client = (m0_2) this.service.measurementClient;
                    client.getClass();
                    // The event is handed to the client as a queued task rather than logged
                    // inline.
                    client.b(new B0_2(client, data, str, bundle, true));
                }
            }
        }
    }

    @Override // analytics.events.AnalyticsSink
    public final SwitchedCallback startSession(k2 listener, String str) {
        Object tokenStatusBuilder;
        // Blocked origins never get a session; the caller receives null.
        if (EventFilters.blockedOrigins.contains(str)) {
            return null;
        }
        // an origin that already has a registered holder is not registered twice
        if (!str.isEmpty()) {
            ConcurrentHashMap concurrentHashMap = this.sessions;
            if (concurrentHashMap.containsKey(str)) {
                if (concurrentHashMap.get(str) != null) {
                    return null;
                }
            }
        }
        // Only "fiam" and "clx" produce a listener; any other origin returns null without touching
        // sessions.
        if ("fiam".equals(str)) {
            TokenStatusBuilder tokenStatusBuilder2 = new TokenStatusBuilder();
            tokenStatusBuilder2.listener = listener;
            tokenStatusBuilder2.service = this.service;
            MeasurementListener measurementListener = new MeasurementListener(0, tokenStatusBuilder2);
            // The measurement listener is stored on the builder before registration so the builder
            // can later refer to it.
            tokenStatusBuilder2.measurementListener = measurementListener;
            this.service.registerListener(measurementListener);
            tokenStatusBuilder2.eventNames = new HashSet();
            tokenStatusBuilder = tokenStatusBuilder2;
        } else if (!"clx".equals(str)) {
            tokenStatusBuilder = null;
        } else {
            tokenStatusBuilder = new ClxListener(this.service, listener);
        }
        SwitchedCallback handle = null;
        if (tokenStatusBuilder != null) {
            // put replaces nothing here except an entry whose value was null, since a non-null
            // entry returned earlier.
            this.sessions.put(str, tokenStatusBuilder);
            handle = new SwitchedCallback(this, str, 21);
        }
        return handle;
    }
}
