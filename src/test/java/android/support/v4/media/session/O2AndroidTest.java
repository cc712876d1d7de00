package android.support.v4.media.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.*;
import android.support.v4.media.MediaMetadataCompat;
import androidx.lifecycle.m_2;
import androidx.lifecycle.v_2;
import app.measurement.*;
import database.Database;
import drm.DrmSession;
import drm.RequestTask;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import playback.ControllerCallback;

@RunWith(RobolectricTestRunner.class)
public class O2AndroidTest {
    Context ctx = RuntimeEnvironment.getApplication();

    static String log(String tag) {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) b.append(i.msg).append('\n');
        return b.toString();
    }

    @Test
    public void sessionStateQueueAndToken() {
        o_2 s = new o_2(ctx);
        assertEquals(1, s.u);
        assertEquals(320, o_2.y);
        assertNull(((w_2) s.v).mediaButtonReceiver);
        s.N(true);
        assertTrue(s.E());
        s.N(false);
        assertFalse(s.E());
        List<?> q = List.of(new MediaSessionCompat.QueueItem(1), new MediaSessionCompat.QueueItem(1));
        s.R(q);
        assertSame(q, ((w_2) s.v).queue);
        assertTrue(log("MediaSessionCompat").contains("Found duplicate queue id: 1"));
        try {
            s.R(Arrays.asList(new MediaSessionCompat.QueueItem(2), null));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("queue shouldn't have null items", e.getMessage());
        }
        assertSame(q, ((w_2) s.v).queue);
        o_2 c = (o_2) s.w;
        assertTrue(c.v instanceof l_2);
        assertSame(s.w(), c.w());
        ((List<Object>) s.x).add("l");
        assertThrows(NullPointerException.class, () -> s.N(true));
        assertTrue(s.E());
        assertThrows(IllegalArgumentException.class, () -> new o_2((Context) null, (e_2) null));
    }

    @Test
    public void sessionWithOneMediaButtonReceiver() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ctx.getPackageName();
        ri.activityInfo.name = "Mbr";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(ctx.getPackageName()), ri);
        assertNotNull(((w_2) new o_2(ctx).v).mediaButtonReceiver);
    }

    @Test
    public void activityControllerAndCallbacks() {
        o_2 s = new o_2(ctx);
        o_2 c = (o_2) s.w;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        o_2.P(a, c);
        assertSame(c, a.getWindow().getDecorView().getTag(2131230985));
        assertEquals(((w_2) s.v).session.getSessionToken(), a.getMediaController().getSessionToken());
        o_2.P(a, null);
        assertNull(a.getWindow().getDecorView().getTag(2131230985));
        assertNull(a.getMediaController());
        ControllerCallback cb = new ControllerCallback() {};
        c.M(cb);
        c.M(cb);
        Map<ControllerCallback, Handler> m = ((k_2) c.v).callbacks;
        assertEquals(1, m.size());
        assertSame(cb.handler, m.get(cb));
        assertTrue(log("MediaControllerCompat").contains("already been registered"));
        assertThrows(IllegalArgumentException.class, () -> c.M(null));
        try {
            new o_2(ctx, (MediaSessionCompat.Token) null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("sessionToken must not be null", e.getMessage());
        }
    }

    static PlaybackStateCompat ps(int st, long pos, float sp, long t) {
        return new PlaybackStateCompat(st, pos, 9, sp, 0, 0, null, t, new ArrayList<>(List.of("c")), 4, null);
    }

    @Test
    public void bundleAndPositionExtrapolation() {
        Bundle b = new Bundle();
        assertSame(b, o_2.T(b));
        assertSame(o_2.class.getClassLoader(), b.getClassLoader());
        assertNull(o_2.T(null));
        long now = SystemClock.elapsedRealtime();
        PlaybackStateCompat r = o_2.x(ps(3, 1000, 2f, now - 500), null);
        assertEquals(2000, r.v);
        assertEquals(now, r.B);
        assertEquals(List.of("c"), r.C);
        assertEquals(9, r.w);
        Bundle md = new Bundle();
        md.putLong("android.media.metadata.DURATION", 1500);
        assertEquals(1500, o_2.x(ps(4, 1000, 2f, now - 500), new MediaMetadataCompat(md)).v);
        assertEquals(0, o_2.x(ps(5, 1000, -4f, now - 500), null).v);
        for (PlaybackStateCompat p : new PlaybackStateCompat[]{ps(2, 1000, 1f, now - 5), ps(3, -1, 1f, now - 5), ps(3, 1, 1f, 0)})
            assertSame(p, o_2.x(p, null));
        assertNull(o_2.x(null, null));
    }

    @Test
    public void typedArrayWrapper() {
        int[] ids = {android.R.attr.enabled, android.R.attr.textColor, android.R.attr.minWidth, android.R.attr.text,
                android.R.attr.maxLines, android.R.attr.icon};
        Arrays.sort(ids);
        android.util.AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.enabled, "false").addAttribute(android.R.attr.textColor, "#ff0000")
                .addAttribute(android.R.attr.minWidth, "4px").addAttribute(android.R.attr.text, "hi")
                .addAttribute(android.R.attr.maxLines, "3").build();
        o_2 t = o_2.H(ctx, set, ids, 0, 0);
        assertTrue(t.w instanceof TypedArray);
        int e = Arrays.binarySearch(ids, android.R.attr.enabled), c = Arrays.binarySearch(ids, android.R.attr.textColor),
                w = Arrays.binarySearch(ids, android.R.attr.minWidth), x = Arrays.binarySearch(ids, android.R.attr.text),
                n = Arrays.binarySearch(ids, android.R.attr.maxLines), i = Arrays.binarySearch(ids, android.R.attr.icon);
        assertFalse(t.j(e, true));
        assertEquals(0xffff0000, t.k(c).getDefaultColor());
        assertEquals(4, t.m(w, 0));
        assertEquals(4, t.n(w, 0));
        assertEquals("hi", t.A(x).toString());
        assertEquals("hi", t.y(x));
        assertEquals(3, t.s(n, 0));
        assertFalse(t.C(i));
        assertNull(t.p(i));
        assertNull(t.o(i));
        assertNull(t.r(i, 0, null));
        assertEquals(7, t.v(i, 7));
        t.L();
    }

    @Test
    public void lastKnownLocation() {
        shadowOf((android.app.Application) ctx).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location("network");
        shadowOf(lm).setProviderEnabled("network", true);
        shadowOf(lm).setLastKnownLocation("network", l);
        shadowOf(lm).setProviderEnabled("gps", false);
        o_2 tw = new o_2(ctx, lm);
        assertEquals(l.getProvider(), tw.t("network").getProvider());
        assertNull(tw.t("gps"));
    }

    @Test
    public void lifecycleDispatch() {
        o_2 o = new o_2(new androidx.lifecycle.t_2() {});
        List<m_2> h = ((v_2) o.v).handled;
        o.J(m_2.ON_START);
        o.J(m_2.ON_STOP);
        assertEquals(List.of(m_2.ON_START), h);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(m_2.ON_START, m_2.ON_STOP), h);
    }

    @Test
    public void drmProvisioning() {
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                got.add(Message.obtain(m));
            }
        };
        DrmSession a = new DrmSession(h), b = new DrmSession(h), c = new DrmSession(h);
        o_2 p = new o_2(new drm.DrmSessionManager());
        p.K(a);
        p.K(b);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.provisionRequest);
        assertNull(b.provisionRequest);
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).what);
        assertSame(a.provisionRequest, ((RequestTask) got.get(0).obj).request);
        Exception err = new Exception("x");
        p.I(err, true);
        assertSame(err, b.lastError);
        assertEquals(1, a.lastErrorState);
        p.K(c);
        assertNotNull(c.provisionRequest);
        p.I(err, false);
        assertEquals(3, c.lastErrorState);
        assertEquals(1, a.lastErrorState);
    }

    @Test
    public void workTags() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE worktag (tag TEXT, work_spec_id TEXT)");
        for (Object[] r : new Object[][]{{"a", "w1"}, {"a", "w1"}, {"b", "w1"}, {null, "w1"}, {"c", "w2"}})
            db.execSQL("INSERT INTO worktag VALUES (?, ?)", r);
        Database d = new Database(db);
        o_2 dao = new o_2(d);
        assertThrows(IllegalStateException.class, () -> dao.z("w1"));
        d.allowMainThreadQueries = true;
        List<String> t = dao.z("w1");
        assertEquals(3, t.size());
        assertEquals(new HashSet<>(Arrays.asList("a", "b", null)), new HashSet<>(t));
        assertEquals(List.of(), dao.z(null));
    }

    @Test
    public void sgtmUploadDone() {
        MeasurementService svc = new MeasurementService();
        AtomicReference<Object> ref = new AtomicReference<>();
        new o_2(svc, ref, new QueuedUpload(5, 9), 24).a(null, 204, null, null, null);
        UploadStatus st = svc.storage().statuses.get(0);
        assertEquals(Boolean.TRUE, ref.get());
        assertEquals(1, st.status);
        assertEquals(5, st.rowId);
        new o_2(svc, ref, new QueuedUpload(6, 9), 24).a(null, 200, new Exception(), null, null);
        assertEquals(Boolean.FALSE, ref.get());
        assertEquals(2, svc.storage().statuses.get(1).status);
    }

    static void up(UploadScheduler s, long row, int code, Throwable th, String body) {
        s.uploading = true;
        new o_2("app", (java.io.Serializable) new UploadBatch(row), s, 25).a(null, code, th, body == null ? null : body.getBytes(), null);
        assertFalse(s.uploading);
    }

    @Test
    public void networkUploadDone() {
        UploadScheduler s = new UploadScheduler();
        s.store.rows.put(7L, "app");
        s.store.rows.put(8L, "app");
        up(s, 7, 200, null, null);
        assertFalse(s.store.rows.containsKey(7L));
        assertEquals(List.of("app"), s.uploadAgainAppIds);
        assertEquals(0, s.reschedules);
        up(s, 8, 204, null, null);
        assertEquals(1, s.reschedules);
        assertEquals(1, s.uploadAgainAppIds.size());
        String body = "x".repeat(32) + "TAIL";
        up(s, 9, 500, null, body);
        up(s, 10, 200, new Exception(), null);
        assertEquals(Set.of(9L, 10L), s.store.retry);
        assertEquals(3, s.reschedules);
        String w = s.logger().warning.lines.get(0);
        assertTrue(w.contains("x".repeat(32)));
        assertFalse(w.contains("TAIL"));
        assertEquals(4, s.finishedUploads);
    }

    @Test
    public void deferredFollowUpPostsToQueue() throws Exception {
        TaskQueue q = new TaskQueue();
        q.open();
        ConnectionState st = new ConnectionState(q);
        EventSink sink = new EventSink("s");
        q.handler.post(new DeferredTask(st, sink, 5L, 1));
        shadowOf(q.worker.getLooper()).idle();
        q.worker.quitSafely();
        assertSame(sink, st.lastSink);
        assertNull(st.current);
        assertTrue(log("FA").contains("Follow-up task 29"));
    }
}
