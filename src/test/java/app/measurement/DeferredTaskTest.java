/*
 * Runs DeferredTask built with three argument shapes, either directly or posted to a TaskQueue
 * worker. Consent data is stored with its timestamp only when the app has no Google app id;
 * otherwise only a log line is written. Latency tasks build GET URLs with event, an optional aid,
 * uplid and latency-value. A screen-update task posted to the queue records the sink and time,
 * leaves current null and logs that a follow-up ran.
 */
package app.measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import telemetry.*;

@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {
    @Test
    public void consentOnlyWithoutAppIdAndLatencyHits() {
        Bundle b = new Bundle();
        b.putString("ad_storage", "denied");
        DatabaseOps ops = new DatabaseOps(), withId = new DatabaseOps();
        new DeferredTask(ops, b, 7L).run();
        assertEquals("denied", ops.consent.getString("ad_storage"));
        assertEquals(7L, ops.consentTimestamp);
        withId.app.googleAppId = "1:2:android:3";
        new DeferredTask(withId, b, 8L).run();
        assertNull(withId.consent);
        assertEquals(List.of("Using developer consent only; google app id found"), withId.log.channel.lines);
        LatencyRequest req = new LatencyRequest();
        req.transport = new Transport();
        req.endpoint = "https://h/l";
        // Without an advertising id the URL carries no aid parameter, so the first URL goes
        // straight from event to uplid.
        new DeferredTask(req, "up-1", 1234L, 2).run();
        IdProvider.id = "a1";
        new DeferredTask(req, "up-2", 9L, 5).run();
        // IdProvider.id is static, so it is reset to keep it from leaking into other tests.
        IdProvider.id = null;
        assertEquals(List.of("https://h/l?event=latency&uplid=up-1&latency-value=1234",
                "https://h/l?event=latency&aid=a1&uplid=up-2&latency-value=9"), req.transport.sent);
    }

    @Test
    public void screenUpdatePostsFollowUpOnQueue() {
        TaskQueue q = new TaskQueue();
        q.open();
        ConnectionState s = new ConnectionState(q);
        EventSink sink = new EventSink("s");
        q.post(new DeferredTask(s, sink, 6L, 1));
        // The task was posted to the queue's worker thread, so that looper, not the main one, is
        // idled.
        shadowOf(q.worker.getLooper()).idle();
        assertSame(sink, s.lastSink);
        assertEquals(6L, s.lastUpdate);
        assertNull(s.current);
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(e -> e.msg.startsWith("Follow-up task 29 ran")));
        q.worker.quit();
    }
}
