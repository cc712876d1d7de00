/*
 * Forwards the enabled flag of a consent update to the shared router's measurement client as an
 * A0_2 task, holding the router class lock while doing so.
 */
package analytics.events;

import com.google.android.gms.internal.measurement.A0_2;
import com.google.android.gms.internal.measurement.m0_2;

import eventbus.Event;
import eventbus.EventHandler;

import guards.Preconditions;

import settings.CollectionToggle;

public final class ConsentChangeListener implements EventHandler {
    @Override // eventbus.EventHandler
    public final void onConsentUpdated(Event consentUpdate) {
        boolean enabled = ((CollectionToggle) consentUpdate.payload).enabled;
        synchronized (AnalyticsEventRouter.class) {
            AnalyticsEventRouter analyticsEventRouter = AnalyticsEventRouter.instance;
            // The router singleton must already be set; a consent update that arrives earlier
            // fails here.
            Preconditions.checkNotNull(analyticsEventRouter);
            m0_2 client = (m0_2) analyticsEventRouter.service.measurementClient;
            client.b(new A0_2(client, enabled));
        }
    }
}
