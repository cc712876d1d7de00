/*
 * Robolectric tests that drive o_2 through its many constructors and static helpers and check what
 * can be observed: fields of helper objects, text captured by ShadowLog, shadowed system services,
 * handler messages, and an in-memory SQLite table. Where work is posted to a looper, the test
 * idles that looper before asserting, so the order checks depend on that step. Expected values are
 * fixed inputs traced to fixed outputs, such as extrapolated playback positions and upload
 * bookkeeping counts.
 */
package android.support.v4.media.session;

import static android.R.attr.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.location.*;
import android.os.*;
import androidx.lifecycle.m_2;
import app.measurement.*;
import drm.DrmSession;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import playback.ControllerCallback;

@RunWith(RobolectricTestRunner.class)
public class O2AndroidTest {
  Context ctx = RuntimeEnvironment.getApplication();

  /**
   * Joins the message of every captured entry for the tag, one per line, so contains() matches
   * whichever entry holds the text.
   */
  static String log(String tag) {
    StringBuilder b = new StringBuilder();
    for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) b.append(i.msg).append('\n');
    return b.toString();
  }

  @Test
  public void sessionStateQueueAndToken() {
    o_2 s = new o_2(ctx);
    w_2 im = (w_2) s.v;
    assertEquals(320, o_2.y);
    assertNull(im.mediaButtonReceiver);
    s.N(true); assertTrue(s.E());
    s.N(false); assertFalse(s.E());
    // Two items sharing id 1 are still accepted and the same list instance is stored, but a
    // duplicate warning is expected in the log; a list with a null entry is rejected with the
    // message checked below.
    List<?> q = List.of(new MediaSessionCompat.QueueItem(1), new MediaSessionCompat.QueueItem(1));
    s.R(q);
    assertSame(q, im.queue);
    assertTrue(log("MediaSessionCompat").contains("Found duplicate queue id: 1"));
    Exception e = assertThrows(IllegalArgumentException.class, () -> s.R(Arrays.asList(new MediaSessionCompat.QueueItem(2), null)));
    assertEquals("queue shouldn't have null items", e.getMessage());
    o_2 c = (o_2) s.w;
    assertTrue(c.v instanceof l_2);
    assertSame(s.w(), c.w());
    ((List<Object>) s.x).add("l");
    assertThrows(NullPointerException.class, () -> s.N(true));
    assertTrue(s.E());
    assertThrows(IllegalArgumentException.class, () -> new o_2((Context) null, (e_2) null));
    // Registering a receiver for ACTION_MEDIA_BUTTON in the app's own package is what lets a fresh
    // instance find mediaButtonReceiver, which was null above when none was registered.
    ResolveInfo ri = new ResolveInfo();
    String pk = ctx.getPackageName();
    ActivityInfo ai = ri.activityInfo = new ActivityInfo();
    ai.packageName = pk;
    ai.name = "Mbr";
    shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(pk), ri);
    assertNotNull(((w_2) new o_2(ctx).v).mediaButtonReceiver);
  }

  @Test
  public void activityControllerAndCallbacks() {
    o_2 s = new o_2(ctx), c = (o_2) s.w;
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    android.view.View d = a.getWindow().getDecorView();
    // P is expected to store c as a tag on the decor view and give the activity a controller with
    // the session's token; P with null clears both.
    o_2.P(a, c);
    assertSame(c, d.getTag(2131230985));
    assertEquals(((w_2) s.v).session.getSessionToken(), a.getMediaController().getSessionToken());
    o_2.P(a, null);
    assertNull(d.getTag(2131230985));
    assertNull(a.getMediaController());
    ControllerCallback cb = new ControllerCallback() {};
    // Registering the same callback twice keeps one map entry, keyed to the callback's own
    // handler, and logs that it was already registered.
    c.M(cb);
    c.M(cb);
    Map<ControllerCallback, Handler> m = ((k_2) c.v).callbacks;
    assertEquals(1, m.size());
    assertSame(cb.handler, m.get(cb));
    assertTrue(log("MediaControllerCompat").contains("already been registered"));
    Exception e = assertThrows(IllegalArgumentException.class, () -> new o_2(ctx, (MediaSessionCompat.Token) null));
    assertEquals("sessionToken must not be null", e.getMessage());
  }

  /**
   * Only state, position, speed and update time vary; the other arguments are fixed so the result
   * can be checked to carry them through unchanged.
   */
  static PlaybackStateCompat ps(int st, long pos, float sp, long t) {
    return new PlaybackStateCompat(st, pos, 9, sp, 0, 0, null, t, new ArrayList<>(List.of("c")), 4, null);
  }

  @Test
  public void bundleAndPositionExtrapolation() {
    Bundle b = new Bundle();
    assertSame(b, o_2.T(b));
    assertSame(o_2.class.getClassLoader(), b.getClassLoader());
    assertNull(o_2.T(null));
    // Sets the clock so that "now - 500" is a positive time.
    SystemClock.setCurrentTimeMillis(10_000);
    long now = SystemClock.elapsedRealtime();
    // State 3, position 1000, speed 2, last updated 500 ms ago: 1000 + 500 × 2 = 2000, with the
    // update time moved to now.
    PlaybackStateCompat r = o_2.x(ps(3, 1000, 2f, now - 500), null);
    assertEquals(List.of(2000L, now, 9L, List.of("c")), List.of(r.v, r.B, r.w, r.C));
    b.putLong("android.media.metadata.DURATION", 1500);
    // The same inputs in state 4 would reach 2000, but the 1500 ms duration in the metadata caps
    // the position at 1500.
    assertEquals(1500, o_2.x(ps(4, 1000, 2f, now - 500), new android.support.v4.media.MediaMetadataCompat(b)).v);
    // Speed -4 over 500 ms gives 1000 - 2000 = -1000, which is floored at 0.
    assertEquals(0, o_2.x(ps(5, 1000, -4f, now - 500), null).v);
    // State 2, a position of -1 or an update time of 0 each return the very same instance, with no
    // extrapolation.
    for (PlaybackStateCompat p : new PlaybackStateCompat[]{ps(2, 1000, 1f, now - 5), ps(3, -1, 1f, now - 5), ps(3, 1, 1f, 0)})
      assertSame(p, o_2.x(p, null));
    assertNull(o_2.x(null, null));
  }

  @Test
  public void typedArrayWrapper() {
    android.util.AttributeSet set = Robolectric.buildAttributeSet().addAttribute(enabled, "false")
        .addAttribute(textColor, "#ff0000").addAttribute(minWidth, "4px").addAttribute(text, "hi")
        .addAttribute(drawableLeft, "@android:drawable/ic_delete").build();
    // Index 0 (icon) is not in the attribute set, so the readers at that index return their
    // defaults or null.
    o_2 t = o_2.H(ctx, set, new int[]{icon, enabled, textColor, minWidth, text, drawableLeft}, 0, 0);
    // Expected: enabled is false, the red text color comes back from both color readers, 4px from
    // both dimension readers, "hi" as text, and the unset index gives false and the default 7.
    assertEquals(List.of(false, 0xffff0000, 4, 4, 0xffff0000, "hi", "hi", false, 7),
        List.of(t.j(1, true), t.k(2).getDefaultColor(), t.m(3, 0), t.n(3, 0), t.s(2, 0), t.A(4).toString(), t.y(4), t.C(0), t.v(0, 7)));
    assertNull(t.p(0));
    assertNull(t.o(0));
    assertNotNull(t.o(5));
    assertNotNull(t.p(5));
    assertNull(t.r(0, 0, null));
    t.L();
  }

  @Test
  public void lastKnownLocation() {
    LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled("network", true);
    shadowOf(lm).setLastKnownLocation("network", new Location("network"));
    shadowOf(lm).setProviderEnabled("gps", false);
    // The network provider is enabled with a stored fix; gps is disabled and has none, so only
    // network yields a location.
    o_2 tw = new o_2(ctx, lm);
    assertEquals("network", tw.t("network").getProvider());
    assertNull(tw.t("gps"));
  }

  @Test
  public void lifecycleDispatch() {
    o_2 o = new o_2(new androidx.lifecycle.t_2() {});
    List<m_2> h = ((androidx.lifecycle.v_2) o.v).handled;
    // ON_START is handled at once, but ON_STOP appears only after the main looper is idled, so the
    // stop is expected to be posted rather than handled inline.
    o.J(m_2.ON_START);
    o.J(m_2.ON_STOP);
    assertEquals(List.of(m_2.ON_START), h);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(m_2.ON_START, m_2.ON_STOP), h);
  }

  @Test
  public void drmProvisioning() {
    List<Object> got = new ArrayList<>();
    Handler h = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message m) { got.add(m.what); got.add(m.obj); }
    };
    DrmSession a = new DrmSession(h), b = new DrmSession(h), c = new DrmSession(h);
    o_2 p = new o_2(new drm.DrmSessionManager());
    // Only the first session is expected to get a provision request; the second waits without one,
    // and exactly one message (what 1, carrying a's request) reaches the handler.
    p.K(a);
    p.K(b);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(b.provisionRequest);
    assertEquals(List.of(1), got.subList(0, got.size() - 1));
    assertSame(a.provisionRequest, ((drm.RequestTask) got.get(1)).request);
    Exception err = new Exception();
    // The error reported with true is expected to reach the waiting session b as well; afterwards
    // c gets its own request, and a report with false leaves c in state 3 while a keeps state 1.
    p.I(err, true);
    assertSame(err, b.lastError);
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
    // Four rows for w1 (one duplicate and one null tag) and one row for w2.
    for (String[] r : new String[][]{{"a", "w1"}, {"a", "w1"}, {"b", "w1"}, {null, "w1"}, {"c", "w2"}})
      db.execSQL("INSERT INTO worktag VALUES (?, ?)", r);
    database.Database d = new database.Database(db);
    o_2 dao = new o_2(d);
    // The query is refused with IllegalStateException until main-thread queries are allowed.
    assertThrows(IllegalStateException.class, () -> dao.z("w1"));
    d.allowMainThreadQueries = true;
    List<String> t = dao.z("w1");
    // Three tags for w1: the duplicate "a" appears once and the null tag is kept; a null id gives
    // an empty list.
    assertEquals(3, t.size());
    assertEquals(new HashSet<>(Arrays.asList("a", "b", null)), new HashSet<>(t));
    assertEquals(List.of(), dao.z(null));
  }

  @Test
  public void sgtmUploadDone() {
    MeasurementService svc = new MeasurementService();
    AtomicReference<Object> ref = new AtomicReference<>();
    // A 204 without error sets the reference to true and stores status 1 for row 5; a 200 with an
    // exception sets it to false and stores status 2.
    new o_2(svc, ref, new QueuedUpload(5, 9), 24).a(null, 204, null, null, null);
    UploadStatus st = svc.storage().statuses.get(0);
    assertEquals(List.of(true, 1, 5L), List.of(ref.get(), st.status, st.rowId));
    new o_2(svc, ref, new QueuedUpload(6, 9), 24).a(null, 200, new Exception(), null, null);
    assertEquals(false, ref.get());
    assertEquals(2, svc.storage().statuses.get(1).status);
  }

  /**
   * Marks the scheduler as uploading, delivers one completion for the row, and checks that every
   * outcome clears the flag.
   */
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
    // A 200 for row 7 deletes that row, leaves row 8, and queues "app" to upload again.
    up(s, 7, 200, null, null);
    assertEquals(Map.of(8L, "app"), s.store.rows);
    assertEquals(List.of("app"), s.uploadAgainAppIds);
    // A 204 for the last row reschedules once and does not add the app a second time.
    up(s, 8, 204, null, null);
    assertEquals(1, s.reschedules);
    assertEquals(1, s.uploadAgainAppIds.size());
    // A 500 with a body and a 200 with an exception both send their rows to retry, bringing
    // reschedules to 3.
    up(s, 9, 500, null, "x".repeat(33));
    up(s, 10, 200, new Exception(), null);
    assertEquals(Set.of(9L, 10L), s.store.retry);
    assertEquals(3, s.reschedules);
    String w = s.logger().warning.lines.get(0);
    // The logged body is cut to 32 characters.
    assertTrue(w.contains("x".repeat(32)) && !w.contains("x".repeat(33)));
    assertEquals(4, s.finishedUploads);
  }

  @Test
  public void deferredFollowUpPostsToQueue() {
    TaskQueue q = new TaskQueue();
    q.open();
    ConnectionState st = new ConnectionState(q);
    EventSink sink = new EventSink("s");
    // The task is posted to the queue's handler, runs when the worker looper is idled, and is
    // expected to store the sink and log a follow-up message.
    q.handler.post(new DeferredTask(st, sink, 5L, 1));
    shadowOf(q.worker.getLooper()).idle();
    q.worker.quitSafely();
    assertSame(sink, st.lastSink);
    assertTrue(log("FA").contains("Follow-up task 29"));
  }
}
