/*
 * Drives TaskRunnable, whose integer code selects the action it performs on its target. The
 * targets are views, codecs, plain values, a database tracker, measurement, wake locks, a player,
 * messaging and scan jobs. The main looper is advanced with idle, the delay of its next task is
 * read with next, and cross-thread results are polled with await. Static state shared across
 * tests, such as the messaging lists and the SGTM override, is cleared or restored inside the
 * tests that touch it.
 */
package app.tasks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.*;
import android.view.*;
import android.widget.ListView;
import androidx.appcompat.widget.*;
import androidx.lifecycle.LiveData;
import androidx.work.Worker;
import io.flutter.plugin.platform.*;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import jobqueue.*;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import results.WorkResult;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs code k against target t on the calling thread.
     */
    static void run(int k, Object t) { new TaskRunnable(k, t).run(); }

    /**
     * Advances the main looper clock by ms and runs every task due by then.
     */
    static void idle(long ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Milliseconds from now until the next task scheduled on the main looper.
     */
    static long next() { return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis(); }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 5 ms between checks, so work on
     * other threads or posted back to the main looper has about two seconds to finish.
     */
    static void await(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(5);
        }
        assertTrue(c.getAsBoolean());
    }

    static String logs(String tag) { return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString(); }

    @Test
    public void viewJobs() {
        int[] n = new int[2];
        var d = new AnimatedDrawable();
        d.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable w) { n[0]++; }
            public void scheduleDrawable(Drawable w, Runnable r, long t) { n[1]++; }
            public void unscheduleDrawable(Drawable w, Runnable r) {}
        });
        // Code 0 starts the drawable, so the first draw invalidates once and schedules once; once
        // stopped, a draw does neither.
        run(0, d);
        d.draw(new Canvas());
        assertArrayEquals(new int[] {1, 1}, n);
        d.setRunning(false);
        d.draw(new Canvas());
        assertArrayEquals(new int[] {1, 1}, n);
        var tv = new widgets.TintableView(ctx);
        tv.tintList = ColorStateList.valueOf(0xff00ff00);
        tv.appliedTint = 0xff00ff00;
        // Code 1 clears the applied tint when a tint list is set.
        run(1, tv);
        assertNull(tv.appliedTint);
        var tb = new Toolbar();
        // Code 2 does nothing without a menu view; with one, its overflow presenter is shown.
        run(2, tb);
        tb.mMenuView = new ActionMenuView();
        tb.mMenuView.mPresenter = new widgets.OverflowMenuPresenter();
        run(2, tb);
        assertTrue(tb.mMenuView.mPresenter.showing);
        // Code 4 calls the binder with 0, so n[1] becomes 0 + 7.
        run(4, (binders.ListBinder) p -> n[1] = p + 7);
        assertEquals(7, n[1]);
        var f = new fragments.AppDialogFragment();
        f.dialog = new Dialog(ctx);
        Object[] got = new Object[2];
        f.dismissListener = x -> got[0] = x;
        // Code 5 dismisses the fragment and passes its dialog to the dismiss listener.
        run(5, f);
        assertSame(f.dialog, got[0]);
        var bs = new fragments.BottomSheet();
        bs.pendingActions.add(() -> n[0] = 9);
        // Code 6 runs the sheet's pending actions.
        run(6, bs);
        assertEquals(9, n[0]);
        Object[] p = new Object[2];
        var v = new View(ctx) { public boolean postDelayed(Runnable r, long ms) { p[0] = r; p[1] = ms; return true; } };
        Runnable r = () -> {};
        // Code 22 posts the given runnable on the view with a 128 ms delay.
        run(22, new z_2(v, r));
        assertArrayEquals(new Object[] {r, 128L}, p);
        var a = new A_2(v, () -> got[1] = 1);
        v.getViewTreeObserver().addOnDrawListener(a);
        // After code 23, a draw dispatch no longer runs the callback.
        run(23, a);
        v.getViewTreeObserver().dispatchOnDraw();
        assertNull(got[1]);
    }

    @Test
    public void autoScroll() {
        int[] n = new int[3];
        var lv = new ListView(ctx) {
            public boolean onTouchEvent(MotionEvent e) { n[0] += e.getAction() == 3 ? 1 : 9; return true; }
            public void scrollListBy(int y) { n[1] += y; }
            public void postOnAnimation(Runnable r) { n[2]++; }
        };
        boolean[] on = {false};
        var a = new autoscroll.AutoScroller(lv) { public boolean isScrolling() { return on[0]; } };
        a.active = true;
        a.state.stopTime = 5;
        // isScrolling is false, so the run stops, clearing active and firstRun and setting
        // stopTime to -1.
        run(3, a);
        assertFalse(a.active || a.firstRun);
        assertEquals(-1, a.state.stopTime);
        on[0] = a.active = a.needsTouchCancel = true;
        a.state.lastTime = 0;
        // A lastTime of 0 means the scroller was never started, so computing the delta throws.
        assertEquals("Cannot compute scroll delta before calling start()", assertThrows(RuntimeException.class, () -> run(3, a)).getMessage());
        long now = SystemClock.uptimeMillis();
        a.state.startTime = now - 250;
        a.state.lastTime = now - 16;
        a.state.scale = 10;
        // Started 250 ms ago, with the last step 16 ms ago and scale 10, the run sends one cancel
        // touch (action 3), scrolls by 120 and reposts itself once.
        run(3, a);
        assertArrayEquals(new int[] {1, 120, 1}, n);
        idle(1000);
        a.state.stopTime = now + 499;
        // After the 1 s idle, stopTime lies in the past, so the run deactivates without reposting.
        run(3, a);
        assertFalse(a.active);
        assertEquals(1, n[2]);
    }

    @Implements(MediaCodec.class)
    public static class EosShadow extends ShadowMediaCodec {
        static int eos;
        @Implementation protected void signalEndOfInputStream() { eos++; }
    }

    @Test
    @Config(shadows = EosShadow.class)
    public void codecEndOfInput() throws Exception {
        var c = new codec.CodecHolder();
        // Code 7 does nothing without an encoder codec; once a codec is set, it signals end of
        // input once.
        run(7, c);
        c.encoder.codec = MediaCodec.createEncoderByType("video/avc");
        run(7, c);
        assertEquals(1, EosShadow.eos);
    }

    @Test
    public void valueJobs() {
        int[] n = new int[2];
        // Code 8 runs the prefetch task and absorbs its exception; code 10 runs the flusher.
        run(8, (codec.PrefetchTask) () -> { n[0]++; throw new Exception(); });
        run(10, (flushing.Flusher) () -> n[1]++);
        assertArrayEquals(new int[] {1, 1}, n);
        Object[] got = new Object[1];
        // Code 11 passes TRUE to the trigger sink.
        run(11, (triggers.TriggerSink) x -> got[0] = x);
        assertEquals(Boolean.TRUE, got[0]);
        var ld = new LiveData();
        var seen = new ArrayList<>();
        ld.observers.add(seen::add);
        ld.mPendingData = "x";
        // Code 9 delivers the pending value to each observer and resets it to NOT_SET.
        run(9, ld);
        assertEquals(List.of("x"), seen);
        assertSame(LiveData.NOT_SET, ld.mPendingData);
        Worker w = new Worker() { public WorkResult doWork() { return new WorkResult("ok"); } };
        // Code 13 completes the worker's future with the doWork result, or with the thrown Error
        // when doWork fails.
        run(13, w);
        assertEquals("ok", ((WorkResult) w.mFuture.value).outcome);
        w = new Worker() { public WorkResult doWork() { throw new Error("boom"); } };
        run(13, w);
        assertEquals("boom", w.mFuture.exception.getMessage());
        var call = new rpc.RpcCall();
        run(15, call);
        // Code 15 fails the call with TIMEOUT, and only one No response line is logged across the
        // two runs.
        run(15, call);
        assertEquals("TIMEOUT", call.failure.getMessage());
        assertEquals("[No response]", logs("Rpc"));
    }

    @Test
    public void invalidation() {
        var db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE room_table_modification_log (table_id INTEGER, invalidated INTEGER)");
        db.execSQL("INSERT INTO room_table_modification_log VALUES (3,1),(5,1),(3,1),(7,0)");
        var dbx = new database.Database(db);
        var tr = new invalidation.TableInvalidationTracker(dbx);
        var calls = new ArrayList<List<Object>>();
        tr.observers.put("o", new invalidation.InvalidationObserver() {
            public void onInvalidated(Set s) { calls.add(new ArrayList<>(s)); }
        });
        // Calling collectInvalidatedTableIds directly, outside run, throws IllegalStateException.
        assertThrows(IllegalStateException.class, new TaskRunnable(12, tr)::collectInvalidatedTableIds);
        tr.pending.set(true);
        // Without a refresher the run does nothing and leaves pending set.
        run(12, tr);
        assertTrue(tr.pending.get());
        tr.refresher = dbx.getOpenHelper();
        db.beginTransaction();
        // While a transaction is open, the run notifies no observer.
        run(12, tr);
        db.endTransaction();
        assertTrue(calls.isEmpty());
        tr.pending.set(true);
        run(12, tr);
        // Distinct ids whose rows have invalidated = 1 are reported together: 3 and 5, but not 7.
        assertEquals(List.of(List.of(3, 5)), calls);
        tr.pending.set(true);
        // A further pass reports nothing new.
        run(12, tr);
        db.close();
        tr.pending.set(true);
        // On a closed database the run logs a message and does not throw.
        run(12, tr);
        assertEquals(1, calls.size());
        assertEquals("[Cannot run invalidation tracker. Is the db closed?]", logs("ROOM"));
    }

    @Test
    public void measurement() throws Exception {
        var h = new MeasurementHost(ctx);
        var um = (UploadManager) h.uploadManager;
        var ev = new SessionEvent(new sessions.ScanContext(h), 10L, 1234L);
        // Code 16 moves the host to the background, logs the transition with the event's second
        // value, and queues one upload task.
        run(16, ev);
        assertTrue(h.inBackground && h.appState.backgroundFlag.get());
        assertTrue(h.logger.info.lines.contains("Application going to the background"));
        assertTrue(h.logger.debug.lines.get(0).endsWith("1234"));
        var q = h.databaseOps.getTaskQueue();
        await(() -> q.sent.size() == 1);
        var gate = new java.util.concurrent.CountDownLatch(1);
        q.post(() -> { try { gate.await(); } catch (InterruptedException e) { } });
        // Runs again while the queue's worker is blocked on gate; after release the sent count is
        // still 1 and no upload delay is scheduled.
        run(16, ev);
        gate.countDown();
        await(() -> !q.hasPending());
        assertEquals(1, q.sent.size());
        assertEquals(-1, um.uploadQueue.scheduledDelay);
        AppConfig.SGTM_ENABLED.override = true;
        h.settings.enabled = false;
        // With the SGTM override on and settings disabled, the run ends the session at the event's
        // first value, cancels the storage callback and sets a 5000 ms delay. With the app's own
        // package set, the delay becomes 1000 ms.
        run(16, ev);
        assertEquals(10, h.sessionManager.endedAt);
        assertTrue(((StorageCallback) h.sessionManager.callback).cancelled);
        assertEquals(5000, um.uploadQueue.scheduledDelay);
        h.settings.packageName = ctx.getPackageName();
        run(16, ev);
        // Reset before the assertion so the static override does not reach other tests.
        AppConfig.SGTM_ENABLED.override = null;
        assertEquals(1000, um.uploadQueue.scheduledDelay);
        um.config.count = 2;
        // Code 17 with a config count of 2 logs an eligibility error; with a count of 1 it cancels
        // the storage callback and logs at info level.
        run(17, um);
        assertEquals(List.of("registerTrigger called but app not eligible"), h.logger.errors.lines);
        var sc = new StorageCallback(new Handler(getMainLooper()), () -> {});
        h.databaseOps.storage = sc;
        um.config.count = 1;
        run(17, um);
        assertTrue(sc.cancelled);
        await(() -> !h.databaseOps.logger().info.lines.isEmpty());
        // Code 18 schedules the upload queue 30 s out, and advancing the looper 30 s runs it once.
        run(18, new config.ConfigHolder(um));
        assertEquals(30000, um.uploadQueue.scheduledDelay);
        idle(30000);
        assertEquals(1, um.uploadQueue.runs);
    }

    @Test
    public void taskQueueChecks() throws Exception {
        var q = new app.measurement.TaskQueue();
        // submit before open throws, and a second open keeps the same worker.
        assertThrows(IllegalStateException.class, () -> q.submit(() -> {}));
        q.open();
        var w = q.worker;
        q.open();
        assertSame(w, q.worker);
        // checkThread throws off the worker thread and passes on it; submitted and posted tasks
        // run in order.
        assertThrows(IllegalStateException.class, q::checkThread);
        var order = new ArrayList<Object>();
        q.submit(() -> order.add(1));
        q.post(() -> { q.checkThread(); order.add(2); });
        await(() -> order.size() == 2);
        assertEquals(List.of(1, 2), order);
        // Stops the worker thread so it does not outlive the test.
        w.quit();
    }

    @Test
    public void wakeLockAndAdBlock() throws Exception {
        var wl = ctx.getSystemService(PowerManager.class).newWakeLock(1, "t");
        wl.acquire();
        var t = new wakelock.TimedWakeLock(wl, "tag");
        run(19, t);
        t.refCount = 3;
        // With refCount 3, code 19 still force-releases both the wrapper and the underlying lock,
        // and only one log line results from the two runs.
        run(19, t);
        assertFalse(t.isHeld() || wl.isHeld());
        assertEquals("[tag ** IS FORCE-RELEASED ON TIMEOUT **]", logs("WakeLock"));
        adblock.AdBlockerState.enabled = true;
        // Code 20 with a null target leaves the ad blocker flag enabled.
        run(20, null);
        assertTrue(adblock.AdBlockerState.enabled);
    }

    @Test
    public void playerPoll() {
        int[] s = {2, 1};
        var pv = new playerui.PlaybackView();
        // Without a player, code 21 does nothing.
        run(21, pv);
        pv.player = new playback.PlaybackEngine() {
            public int getStateCode() { return s[0]; }
            public int getPlayerState() { return s[0]; }
            public boolean isPlaybackReady() { return s[1] == 1; }
        };
        // In state 2 and ready, each poll counts an update and reposts itself 200 ms later. State
        // 3 stretches the interval to 500 ms, not ready skips the update and waits 1000 ms, and
        // state 4 updates once more and stops polling.
        run(21, pv);
        assertEquals("1 200", pv.updates + " " + next());
        s[0] = 3;
        idle(200);
        assertEquals("2 500", pv.updates + " " + next());
        s[1] = 0;
        idle(500);
        assertEquals("2 1000", pv.updates + " " + next());
        s[0] = 4;
        idle(1000);
        assertEquals(3, pv.updates);
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    /**
     * Completions of the work items that addWork creates.
     */
    int done;

    /**
     * Queues a work item whose intent has the given action and whose completion increments done.
     */
    void addWork(io.flutter.plugins.firebase.messaging.a_2 s, String action) {
        s.y.add(new WorkItem() {
            public Intent getIntent() { return new Intent(action); }
            public void complete() { done++; }
        });
    }

    @Test
    public void messaging() throws Exception {
        // These service-wide static lists persist across tests, so they are cleared first.
        List b = FlutterFirebaseMessagingBackgroundService.B;
        b.clear();
        var c = FlutterFirebaseMessagingBackgroundService.C;
        c.v.set(false);
        c.delivered.clear();
        appcontext.AppContextHolder.context = ctx;
        var s = Robolectric.buildService(FlutterFirebaseMessagingBackgroundService.class).create().get();
        var h = new JobServiceHolder(s, new Handler(getMainLooper()));
        addWork(s, "a");
        // With no callback handle stored, code 25 completes the item and logs that no handler
        // exists, and the service stops itself once the looper runs.
        run(25, h);
        assertEquals(1, done);
        assertTrue(logs("FLTFireMsgService").contains("no onBackgroundMessage handler"));
        idle(0);
        assertTrue(shadowOf(s).isStoppedBySelf());
        ctx.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 5L).commit();
        addWork(s, "b");
        // With a callback handle stored, the item completes and one entry is added to B.
        run(25, h);
        assertEquals(2, done);
        assertEquals(1, b.size());
        idle(0);
        c.v.set(true);
        s.u = new JobEngine(s);
        addWork(s, "c");
        addWork(s, "d");
        // With the flag set and an engine installed, code 25 runs on its own thread, and both
        // queued items complete and are delivered.
        var t = new Thread(new TaskRunnable(25, h));
        t.start();
        await(() -> !t.isAlive());
        assertEquals(4, done);
        assertEquals(2, c.delivered.size());
    }

    @Test
    public void scanJob() {
        var j = Robolectric.buildService(org.altbeacon.beacon.service.ScanJob.class).create().get();
        var h = new ScanJobHolder(j, null);
        var js = j.getSystemService(JobScheduler.class);
        // Code 26 runs the wrapped code 27 task, which schedules no job before a scheduler helper
        // is set.
        run(26, new TaskRunnable(27, h));
        assertTrue(js.getAllPendingJobs().isEmpty());
        j.u = scheduling.JobSchedulerHelper.create(j);
        j.scanning = true;
        // With a helper set and scanning on, code 27 stops scanning and finishes the job; after
        // the looper runs, one pending job is scheduled.
        run(27, h);
        assertFalse(j.scanning);
        assertTrue(shadowOf(j).getIsJobFinished());
        idle(0);
        assertEquals(1, js.getAllPendingJobs().size());
    }
}
