/*
 * Robolectric tests of AnalyticsEventRouter over an AppMeasurementService backed by the recorder
 * c: which logEvent calls reach the recorder and what they add to the bundle, how the consent
 * listener reaches the router, and which origins may open a session.
 */
package analytics.events;

import static org.junit.Assert.*;

import android.os.Bundle;
import appmeasurement.AppMeasurementService;
import com.google.android.gms.internal.measurement.*;
import eventbus.Event;
import inapp.TokenStatusBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reporting.ClxListener;
import settings.CollectionToggle;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventRouterTest {
    m0_2 c = new m0_2();
    AppMeasurementService svc = new AppMeasurementService(c);
    AnalyticsEventRouter r = new AnalyticsEventRouter(svc);

    @Test
    public void logEventFiltersAndConsentToggles() {
        Bundle b = new Bundle(), ae = new Bundle();
        // Six calls with different origins and names; only three are expected to reach the
        // recorder, and the first of those is the plain fcm purchase.
        r.logEvent("fcm", "purchase", b);
        r.logEvent("app", "purchase", b);
        r.logEvent("fcm", "", b);
        r.logEvent("web", "_x", b);
        r.logEvent("fcm", "_ae", b);
        r.logEvent("clx", "_ae", ae);
        assertEquals(3, c.events.size());
        assertArrayEquals(new Object[] {"fcm", "purchase", b}, c.events.get(0));
        // Only the bundle sent with the clx "_ae" call is expected to gain "_r" set to 1; the
        // shared bundle b stays without it.
        assertFalse(b.containsKey("_r"));
        assertEquals(1L, ae.getLong("_r"));
        // The consent listener reaches the router through the static instance, so it is set just
        // for this call and cleared afterwards to keep other tests apart.
        AnalyticsEventRouter.instance = r;
        new ConsentChangeListener().onConsentUpdated(new Event(new CollectionToggle(false)));
        AnalyticsEventRouter.instance = null;
        assertFalse(c.collectionEnabled);
    }

    @Test
    public void sessionsOnlyForFiamAndClxOnce() {
        k2 l = new k2();
        // The first fiam session is expected to return kind 21 and to register its measurement
        // listener with the service; a second fiam request returns null.
        assertEquals(21, r.startSession(l, "fiam").kind);
        TokenStatusBuilder t = (TokenStatusBuilder) r.sessions.get("fiam");
        assertSame(l, t.listener);
        assertSame(t.measurementListener, svc.listeners.get(0));
        assertNull(r.startSession(l, "fiam"));
        assertEquals("clx", r.startSession(l, "clx").origin);
        assertSame(l, ((ClxListener) r.sessions.get("clx")).listener);
        assertEquals(1, svc.listeners.get(1).kind);
        // fdl and am are refused, leaving two sessions and two registered listeners.
        assertNull(r.startSession(l, "fdl"));
        assertNull(r.startSession(l, "am"));
        assertEquals(2, r.sessions.size());
        assertEquals(2, svc.listeners.size());
    }
}
