/*
 * Bundles many unrelated deferred actions into one Runnable, where run() uses the integer kind to
 * pick the action to perform on the untyped target. Each kind casts target to the type it expects,
 * so whoever builds the instance must pair kind and target correctly. Some kinds repost the same
 * instance, as auto-scrolling and playback polling do. Others post a follow-up TaskRunnable whose
 * target is this instance, as 25 does for 24 and 27 does for 26, and the follow-up reaches the
 * original object by unwrapping that target. Helper methods serve kind 9, which publishes a
 * pending LiveData value, and kind 12, which reads invalidated table ids inside a transaction and
 * notifies observers.
 */
package app.tasks;

import playback.PlaybackEngine;

import jobqueue.JobEngine;
import jobqueue.JobServiceHolder;
import jobqueue.WorkItem;
import jobqueue.WorkItemWrapper;

import util.CursorUtil;
import util.CollectionUtil;

import invalidation.InvalidationObserver;
import invalidation.TableInvalidationTracker;

import adblock.AdBlockerState;

import database.DatabaseConnection;
import database.DatabaseHelper;
import database.SqlQuery;

import triggers.TriggerSink;

import viewsupport.ViewSupport;

import flushing.Flusher;

import beaconlog.Logger;

import collections.EmptySetHolder;

import builders.IntList;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.work.Worker;

import app.measurement.DatabaseOps;
import measurement.UploadBundle;
import measurement.TriggerConfig;
import measurement.AnalyticsLogger;
import app.measurement.TaskQueue;
import measurement.DatabaseTask;
import measurement.ScanJobHolder;
import measurement.StorageCallback;
import measurement.Dispatcher;
import measurement.UploadManager;
import measurement.MeasurementHost;
import measurement.SessionEvent;
import measurement.AppConfig;

import fragments.AppDialogFragment;
import fragments.BottomSheet;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import codec.CodecHolder;
import codec.PrefetchTask;

import results.WorkResult;

import org.altbeacon.beacon.service.ScanJob;

import widgets.OverflowMenuPresenter;
import widgets.TintableView;

import iterators.MapIterator;

import sessions.ScanContext;

import autoscroll.AutoScroller;
import autoscroll.ScrollerState;

import binders.ListBinder;

import rpc.RpcCall;

import config.ConfigHolder;

import wakelock.TimedWakeLock;

import analyticslog.AnalyticsLog;

import playerui.PlaybackView;

import appcontext.AppContextHolder;

import app.operation.MessageRunnable;

import scheduling.JobSchedulerHelper;
import scheduling.JobSchedulerProvider;

/**
 * One class serves every kind. A kind paired with a target of the wrong type fails only when run()
 * executes, with a ClassCastException from the cast in that branch.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values with no case of their own, such as 11 and 14, fall to
     * the default branch, which treats target as a TriggerSink.
     */
    public final int kind;
    /**
     * Receiver of the action. Its required type depends on kind, and for kinds 24 and 26 it is
     * another TaskRunnable whose own target holds the real object.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Publishes the value most recently staged on the LiveData target by taking it out of the
     * pending slot and passing it to setValue.
     */
    private void sendPendingValue() {
        Object pending;
        // The read and the reset to NOT_SET happen under the data lock, so a concurrent writer
        // sees either the old pending value or an empty slot, never a half-finished handoff.
        // setValue is then called outside the lock.
        synchronized (((LiveData) this.target).mDataLock) {
            pending = ((LiveData) this.target).mPendingData;
            ((LiveData) this.target).mPendingData = LiveData.NOT_SET;
        }
        ((LiveData) this.target).setValue(pending);
    }

    /**
     * Runs one invalidation pass for the tracker. It collects changed table ids under the database
     * read lock and then, after releasing that lock, hands the id set to every registered
     * observer.
     */
    private void notifyInvalidatedObservers() {
        Set invalidatedTablesIds;
        // Holding the read lock keeps the database from being closed while the pass runs, while
        // still letting other readers proceed.
        Lock readLock = ((TableInvalidationTracker) this.target).database.readWriteLock.readLock();
        readLock.lock();
        try {
            // A disabled tracker skips the pass entirely, and the pending flag stays untouched.
            if (!((TableInvalidationTracker) this.target).isEnabled()) {
                return;
            }
            // Clears the pending flag atomically. If two runs are queued for a single
            // invalidation, only the one that flips the flag from true to false goes on.
            if (!((TableInvalidationTracker) this.target).pending.compareAndSet(true, false)) {
                return;
            }
            // If the writable connection is already inside a transaction, the pass returns at this
            // point, after the flag has been cleared.
            if (((TableInvalidationTracker) this.target).database.getOpenHelper().getWritableConnection().inTransaction()) {
                return;
            }
            DatabaseConnection writableConnection = ((TableInvalidationTracker) this.target).database.getOpenHelper().getWritableConnection();
            // The log is read and refreshed inside its own transaction, which is marked successful
            // only after collection finishes without throwing.
            writableConnection.beginTransaction();
            try {
                invalidatedTablesIds = collectInvalidatedTableIds();
                writableConnection.setTransactionSuccessful();
            } finally {
                writableConnection.endTransaction();
            }
        } catch (IllegalStateException | SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            invalidatedTablesIds = EmptySetHolder.EMPTY;
        } finally {
            readLock.unlock();
            ((TableInvalidationTracker) this.target).getClass();
        }
        // Observers are notified only when at least one table id was found. Iteration holds the
        // observers monitor so the collection cannot change mid-loop.
        if (!invalidatedTablesIds.isEmpty()) {
            TableInvalidationTracker invalidationTracker = (TableInvalidationTracker) this.target;
            synchronized (invalidationTracker.observers) {
                Iterator it = invalidationTracker.observers.iterator();
                while (true) {
                    MapIterator mapIterator = (MapIterator) it;
                    if (!mapIterator.hasNext()) {
                        break;
                    }
                    Object next = mapIterator.next();
                    ((InvalidationObserver) ((Map.Entry) next).getValue()).onInvalidated(invalidatedTablesIds);
                }
            }
        }
    }

    /**
     * Reads the ids of rows flagged as invalidated in the modification log and removes duplicates.
     * When any id is found, it asks the refresher to sync tables. For example, rows with ids 3, 3
     * and 5 give the list [3, 5] and one call to syncTables.
     */
    public final IntList collectInvalidatedTableIds() {
        TableInvalidationTracker invalidationTracker = (TableInvalidationTracker) this.target;
        IntList intList = new IntList();
        // Only the first column of each row is used, as the table id.
        Cursor query = invalidationTracker.database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (query.moveToNext()) {
                intList.add(query.getInt(0));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CursorUtil.closeFinally(query, th);
            }
        }
        // On the normal path the cursor is closed here with no pending throwable.
        CursorUtil.closeFinally(query, null);
        IntList distinct = CollectionUtil.distinct(intList);
        // A missing refresher is an error only when there is something to sync. An empty result
        // returns without touching it.
        if (!distinct.items.isEmpty()) {
            if (((TableInvalidationTracker) this.target).refresher == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            DatabaseHelper databaseHelper = ((TableInvalidationTracker) this.target).refresher;
            if (databaseHelper == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            databaseHelper.syncTables();
        }
        return distinct;
    }

    /**
     * Dispatches on kind. Every branch returns after its single action, except kinds 3 and 21,
     * which may repost this same instance, and kind 25, which loops until no work is left.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Marks the drawable as running before invalidating it, so the redraw it triggers
                // sees the running state.
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                animatedDrawable.setRunning(true);
                animatedDrawable.invalidateSelf();
                return;
            case 1:
                TintableView tintableView = (TintableView) this.target;
                // Clearing the tint list and then refreshing the drawable state makes the view
                // re-derive its tint from scratch.
                tintableView.tintList = null;
                tintableView.drawableStateChanged();
                return;
            case 2:
                Toolbar toolbar = (Toolbar) this.target;
                // The menu view and its presenter may not exist yet. In that case the overflow
                // menu is simply not shown.
                ActionMenuView actionMenuView = toolbar.mMenuView;
                if (actionMenuView != null) {
                    OverflowMenuPresenter menuPresenter = actionMenuView.mPresenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                    }
                    return;
                }
                return;
            case 3:
                AutoScroller autoScroller = (AutoScroller) this.target;
                // One auto-scroll frame. The same instance reposts itself on the next animation
                // frame until scrolling ends, and then clears active.
                if (autoScroller.active) {
                    // On the first frame the scroller state is started: start and last times are
                    // set to now, stopTime is set to -1 to mean not stopped, and velocity is set
                    // to 0.5.
                    if (autoScroller.firstRun) {
                        autoScroller.firstRun = false;
                        ScrollerState scrollerState = autoScroller.state;
                        scrollerState.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.startTime = currentAnimationTimeMillis;
                        scrollerState.stopTime = -1L;
                        scrollerState.lastTime = currentAnimationTimeMillis;
                        scrollerState.velocity = 0.5f;
                    }
                    ScrollerState scrollerState2 = autoScroller.state;
                    // Keeps scrolling while no stop time is set, or while less than the duration
                    // has passed since the stop time, and only as long as isScrolling() still
                    // reports true.
                    if ((scrollerState2.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollerState2.stopTime + scrollerState2.duration) && autoScroller.isScrolling()) {
                        // Sent once per scroll run: a synthetic touch with action 3, which is
                        // ACTION_CANCEL, so the view drops any touch gesture it was tracking.
                        if (autoScroller.needsTouchCancel) {
                            autoScroller.needsTouchCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            autoScroller.view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // lastTime is set in the first-run block, so a zero here means the state
                        // was never started.
                        if (scrollerState2.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float progressAt = scrollerState2.progressAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scrollerState2.lastTime;
                        scrollerState2.lastTime = currentAnimationTimeMillis2;
                        // The delta is the elapsed ms × (4p − 4p²) × scale, where p is progress.
                        // This factor is 0 at p = 0 and p = 1 and peaks at 1 when p = 0.5. For
                        // example, 16 ms elapsed at p = 0.5 with a scale of 2 scrolls by 32
                        // pixels, and at p = 0.25 the factor is 0.75.
                        autoScroller.listView.scrollListBy((int) (elapsed * ((progressAt * 4.0f) + ((-4.0f) * progressAt * progressAt)) * scrollerState2.scale));
                        View view = autoScroller.view;
                        WeakHashMap weakHashMap = ViewSupport.tags;
                        // Reposting this same runnable keeps the loop going frame by frame.
                        view.postOnAnimation(this);
                        return;
                    }
                    // Once the time window or isScrolling() ends the run, active is cleared and
                    // nothing is posted, so the next run does nothing.
                    autoScroller.active = false;
                    return;
                }
                return;
            case 4:
                ((ListBinder) this.target).scrollTo(0);
                return;
            case 5:
                AppDialogFragment appDialog = (AppDialogFragment) this.target;
                // Passes the fragment's dialog to its dismiss listener. The listener is
                // dereferenced without a null check.
                appDialog.dismissListener.onDismiss(appDialog.dialog);
                return;
            case 6:
                ((BottomSheet) this.target).executePendingActions(true);
                return;
            case 7:
                // The encoder's codec may be absent. Only when one exists does end of input get
                // signalled, which for a surface-fed MediaCodec tells it that no more frames will
                // come.
                MediaCodec mediaCodec = ((CodecHolder) this.target).encoder.codec;
                if (mediaCodec != null) {
                    mediaCodec.signalEndOfInputStream();
                }
                return;
            case 8:
                try {
                    ((PrefetchTask) this.target).finish();
                } catch (Exception e) {
                    // failures here are deliberately ignored
                }
                return;
            case 9:
                // Kind 9 publishes the staged LiveData value; see sendPendingValue.
                sendPendingValue();
                return;
            case 10:
                ((Flusher) this.target).flush();
                return;
            case 12:
                // Kind 12 runs one invalidation pass; see notifyInvalidatedObservers.
                notifyInvalidatedObservers();
                return;
            case 13:
                Worker worker = (Worker) this.target;
                try {
                    // The result of doWork completes the worker's future. Any Throwable, errors
                    // included, is turned into an exceptional completion instead of escaping
                    // run().
                    WorkResult f = worker.doWork();
                    worker.mFuture.set(f);
                    return;
                } catch (Throwable th) {
                    worker.mFuture.setException(th);
                    return;
                }
            case 15:
                // Times out the call. The warning is logged only when fail() reports true for this
                // failure.
                IOException iOException = new IOException("TIMEOUT");
                if (((RpcCall) this.target).fail(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 16:
                SessionEvent sessionEvent = (SessionEvent) this.target;
                // Handles the app moving to the background. It records the flag in both the app
                // state and the host, and ends the session and cancels its storage callback when
                // settings report the feature disabled.
                ScanContext scanContext = sessionEvent.scanContext;
                ((MeasurementHost) scanContext.host).assertInitialized();
                ((MeasurementHost) scanContext.host).getLogger().info.log("Application going to the background");
                ((MeasurementHost) scanContext.host).getAppState().backgroundFlag.set(true);
                MeasurementHost measurementHost = (MeasurementHost) scanContext.host;
                measurementHost.assertInitialized();
                measurementHost.inBackground = true;
                if (!((MeasurementHost) scanContext.host).getSettings().isEnabled()) {
                    ((MeasurementHost) scanContext.host).sessionManager.endSession(sessionEvent.timeMillis, false, false);
                    ((StorageCallback) ((MeasurementHost) scanContext.host).sessionManager.callback).cancel();
                }
                ((MeasurementHost) scanContext.host).getLogger().debug.logValue(sessionEvent.timestamp, "Application backgrounded at: timestamp_millis");
                DatabaseOps databaseOps = ((MeasurementHost) scanContext.host).getDatabaseOps();
                databaseOps.assertInitialized();
                databaseOps.open();
                TaskQueue taskQueue = databaseOps.getTaskQueue();
                taskQueue.assertInitialized();
                taskQueue.open();
                // A bundle is created and submitted as a DatabaseTask with mode 2 when the queue
                // has nothing pending, or when the configured version is at or above the
                // threshold.
                if (!taskQueue.hasPending() || taskQueue.getConfig().getVersion() >= 242600) {
                    TaskQueue taskQueue2 = databaseOps.getTaskQueue();
                    taskQueue2.assertInitialized();
                    taskQueue2.open();
                    UploadBundle upload = taskQueue2.createBundle(true);
                    taskQueue2.submit(new DatabaseTask(taskQueue2, upload, 2));
                }
                // With the flag set, a batch upload is scheduled. Latency is fixed at 1000 ms for
                // an allowed package; otherwise it is read from settings under the package's name.
                if (((MeasurementHost) scanContext.host).getSettings().isFlagSet(null, AppConfig.SGTM_ENABLED)) {
                    long latency;
                    if (((MeasurementHost) scanContext.host).getUtils().isPackageAllowed(((MeasurementHost) scanContext.host).getContext().getPackageName(), ((MeasurementHost) scanContext.host).getSettings().packageName)) {
                        latency = 1000;
                    } else {
                        latency = ((MeasurementHost) scanContext.host).getSettings().getLong(((MeasurementHost) scanContext.host).getContext().getPackageName(), AppConfig.MIN_LATENCY);
                    }
                    ((MeasurementHost) scanContext.host).getLogger().warnings.logValue(Long.valueOf(latency), "[sgtm] Scheduling batch upload with minimum latency in millis");
                    UploadManager uploadManager = (UploadManager) ((MeasurementHost) scanContext.host).uploadManager;
                    // requireReady is called on the upload queue before anything is scheduled on
                    // it.
                    UploadManager.requireReady(uploadManager.uploadQueue);
                    uploadManager.uploadQueue.schedule(latency);
                    return;
                }
                return;
            case 17:
                UploadManager uploadManager2 = (UploadManager) this.target;
                TriggerConfig triggerConfig = uploadManager2.config;
                UploadManager.checkConfig(triggerConfig);
                triggerConfig.assertInitialized();
                // Only a count of exactly 1 starts the trigger work: it cancels any storage
                // callback and then starts a Dispatcher with mode 4 on a new thread. Any other
                // count logs an error instead.
                if (triggerConfig.getCount() == 1) {
                    DatabaseOps databaseOps2 = uploadManager2.dbOps;
                    UploadManager.checkDbOps(databaseOps2);
                    databaseOps2.assertInitialized();
                    StorageCallback storageCallback = databaseOps2.storage;
                    if (storageCallback != null) {
                        storageCallback.cancel();
                    }
                    UploadManager.checkDbOps(databaseOps2);
                    new Thread(new Dispatcher(databaseOps2, 4)).start();
                    return;
                }
                AnalyticsLogger analyticsLogger = uploadManager2.logger;
                UploadManager.checkLogger(analyticsLogger);
                analyticsLogger.errors.log("registerTrigger called but app not eligible");
                return;
            case 18:
                // Schedules a batch upload with the configured batch latency, read with a null
                // argument.
                UploadManager uploadManager3 = (UploadManager) ((ConfigHolder) this.target).manager;
                UploadManager.requireReady(uploadManager3.uploadQueue);
                uploadManager3.uploadQueue.schedule((Long) AppConfig.BATCH_LATENCY.get(null));
                return;
            case 19:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                // Timeout handling for the wake lock runs under its monitor, so it cannot
                // interleave with acquire or release calls that use the same monitor.
                synchronized (wakeLock.monitor) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.release();
                        // If the lock is still held after one release, the count is set to 1 and
                        // the released notification is sent.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.notifyReleased();
                        }
                    }
                }
                return;
            case 20:
                try {
                    // getByName blocks on a DNS lookup, so this kind performs network I/O inside
                    // run().
                    InetAddress byName = InetAddress.getByName("api.mixpanel.com");
                    // A host that resolves to loopback or to the any-local address is taken to
                    // mean an ad blocker is intercepting it, and the static flag records the
                    // result.
                    boolean enabled = byName.isLoopbackAddress() || byName.isAnyLocalAddress();
                    AdBlockerState.enabled = enabled;
                    if (enabled) {
                        AnalyticsLog.log("MixpanelAPI.Message", "AdBlocker is enabled. Won't be able to use Mixpanel services.");
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 21:
                PlaybackView playbackView = (PlaybackView) this.target;
                PlaybackEngine player = playbackView.player;
                if (player != null) {
                    // Polls the player. The view is updated when the state code changes, and the
                    // poll reposts itself based on the player state.
                    if (player.getStateCode() != playbackView.lastState) {
                        playbackView.updateState();
                    }
                    int playerState = playbackView.player.getPlayerState();
                    // State 2 polls again after 200 ms, and state 3 after 500 ms if playback is
                    // ready or 1000 ms if not. Any other state stops the polling.
                    if (playerState != 2) {
                        if (playerState == 3) {
                            if (playbackView.player.isPlaybackReady()) {
                                playbackView.handler.postDelayed(this, 500L);
                                return;
                            } else {
                                playbackView.handler.postDelayed(this, 1000L);
                                return;
                            }
                        }
                        return;
                    }
                    playbackView.handler.postDelayed(this, 200L);
                    return;
                }
                return;
            case 22:
                io.flutter.plugin.platform.z_2 delayedPost = (io.flutter.plugin.platform.z_2) this.target;
                // Posts the target's v onto its u with a 128 ms delay.
                delayedPost.u.postDelayed(delayedPost.v, 128L);
                return;
            case 23:
                io.flutter.plugin.platform.A_2 drawListener = (io.flutter.plugin.platform.A_2) this.target;
                // Removes the target itself from the on-draw listeners of u's view tree observer.
                drawListener.u.getViewTreeObserver().removeOnDrawListener(drawListener);
                return;
            case 24:
                ((io.flutter.plugins.firebase.messaging.a_2) ((JobServiceHolder) ((TaskRunnable) this.target).target).engine).c();
                return;
            case 25:
                // Takes work from the job queue first, then from the pending list, until both are empty.
                while (true) {
                    io.flutter.plugins.firebase.messaging.a_2 service = (io.flutter.plugins.firebase.messaging.a_2) ((JobServiceHolder) this.target).engine;
                    JobEngine jobEngine = service.u;
                    WorkItem workItem = null;
                    // Work queued through the job scheduler is read under the engine lock, and
                    // only while job parameters are present.
                    if (jobEngine != null) {
                        JobWorkItem dequeueWork = null;
                        synchronized (jobEngine.lock) {
                            JobParameters jobParameters = jobEngine.params;
                            if (jobParameters != null) {
                                try {
                                    dequeueWork = jobParameters.dequeueWork();
                                } catch (SecurityException e) {
                                    Log.e("JobServiceEngineImpl", "Failed to run mParams.dequeueWork()!", e);
                                }
                            }
                        }
                        if (dequeueWork != null) {
                            // Setting the extras class loader to the service's loader lets the
                            // intent extras be unparcelled with the app's classes.
                            dequeueWork.getIntent().setExtrasClassLoader(jobEngine.service.getClassLoader());
                            workItem = new WorkItemWrapper(jobEngine, dequeueWork);
                        }
                    }
                    if (workItem == null) {
                        // The pending list is a fallback queue. Items are removed from the front,
                        // so they are handled in the order they were added.
                        ArrayList pendingItems = service.y;
                        synchronized (pendingItems) {
                            if (service.y.size() > 0) {
                                workItem = (WorkItem) service.y.remove(0);
                            }
                        }
                    }
                    // With both sources empty, a kind-24 TaskRunnable wrapping this instance is
                    // posted to the holder's handler, and the loop ends.
                    if (workItem == null) {
                        ((Handler) ((JobServiceHolder) this.target).handler).post(new TaskRunnable(24, this));
                        return;
                    }
                    Intent intent = workItem.getIntent();
                    Context context = (FlutterFirebaseMessagingBackgroundService) ((JobServiceHolder) this.target).engine;
                    handled: {
                        // A non-zero stored callback handle is taken to mean a background handler
                        // is registered. With no handle, the message is only logged as unhandled.
                        if (AppContextHolder.context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0)
                                .getLong("callback_handle", 0L) != 0L) {
                            List list = FlutterFirebaseMessagingBackgroundService.B;
                            synchronized (list) {
                                // Until the started flag is set, intents are added to the static
                                // list rather than dispatched.
                                if (!((AtomicBoolean) FlutterFirebaseMessagingBackgroundService.C.v).get()) {
                                    Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                                    list.add(intent);
                                    break handled;
                                }
                            }
                            // The message is handed to the main looper as a kind-7
                            // MessageRunnable, and this thread blocks on the latch passed to it.
                            CountDownLatch latch = new CountDownLatch(1);
                            Looper mainLooper = context.getMainLooper();
                            new Handler(mainLooper).post(new MessageRunnable(intent, 7, latch));
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", e);
                            }
                        } else {
                            Log.w("FLTFireMsgService",
                                    "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                        }
                    }
                    // Reached on every path, whether dispatched, queued for later or unhandled, so
                    // each dequeued item is completed exactly once.
                    workItem.complete();
                }
            case 26:
                // The target is the kind-27 TaskRunnable, and its target is the ScanJobHolder.
                ScanJob scanJob = (ScanJob) ((ScanJobHolder) ((TaskRunnable) this.target).target).scanJob;
                // The scan job is rescheduled only when its u field is non-null.
                if (scanJob.u != null) {
                    JobSchedulerProvider.get().schedule(scanJob, JobSchedulerHelper.create(scanJob), false);
                    return;
                }
                return;
            case 27:
                // Handles the job's runtime limit. It logs, calls d() and u.c() on the scan job,
                // finishes the job with no reschedule request, then posts a kind-26 follow-up on v
                // that wraps this instance.
                Logger.log("ScanJob", "Scan job runtime expired: " + (ScanJob) ((ScanJobHolder) this.target).scanJob);
                ((ScanJob) ((ScanJobHolder) this.target).scanJob).d();
                ((ScanJob) ((ScanJobHolder) this.target).scanJob).u.c();
                ((ScanJob) ((ScanJobHolder) this.target).scanJob).jobFinished((JobParameters) ((ScanJobHolder) this.target).params, false);
                ((ScanJob) ((ScanJobHolder) this.target).scanJob).v.post(new TaskRunnable(26, this));
                return;
            default:
                ((TriggerSink) this.target).emit(Boolean.TRUE);
                return;
        }
    }
}
