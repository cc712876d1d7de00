/*
 * Runs one of several small jobs chosen by taskType, casting firstArg and secondArg to the types
 * that case expects, so the arguments must match the chosen type. Cases 0 and 1 drive the worker
 * pool. Case 0 runs a pending item on a worker and then that worker's own task. Case 1 moves a
 * worker from busy back to idle and hands out work again. The other cases pass a list or map to a
 * listener, release a handle by path, relay a background message or a JavaScript channel message,
 * write cache files, or log in a demo account and store the token it returns.
 */
package app.operation;

import D6.n_2;

import T6.B_2;
import T6.C_2;
import T6.V_2;
import T6.s_2;

import app.token.SdkServices;
import app.token.ApiClient;
import app.token.CacheSnapshot;
import app.token.CachedAssetStore;
import app.token.OfflineCache;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.preference.PreferenceManager;
import android.util.Log;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class MessageRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 10 each have their own case, and any other value
     * runs the demo login.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The caller must pair taskType with argument objects of the types that case casts to, or
     * run() throws ClassCastException.
     */
    public MessageRunnable(Object firstArg, int taskType, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes taskType to 1, so running this task releases the thread back to the queue. The thread
     * is stored in firstArg and the queue in secondArg.
     */
    public MessageRunnable(pool.WorkerPool queue, WorkerThread thread) {
        taskType = 1;
        this.secondArg = queue;
        this.firstArg = thread;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Integer nullKey = null;
        switch (taskType) {
            case 0:
                {
                    WorkerThread thread = (WorkerThread) this.firstArg;
                    PendingItem item = (PendingItem) this.secondArg;
                    // Throws NullPointerException if thread is null, before the item runs.
                    thread.getClass();
                    item.runnable.run();
                    // Records the item on the worker before its task runs, so later readers of
                    // pendingItem, such as case 1, see the item that just ran.
                    thread.pendingItem = item;
                    thread.task.run();
                    return;
                }
            case 1:
                {
                    pool.WorkerPool queue = (pool.WorkerPool) this.secondArg;
                    WorkerThread thread = (WorkerThread) this.firstArg;
                    synchronized (queue) {
                        // Copies the idle set before this worker joins it, so the loop below
                        // offers work only to workers that were already idle.
                        HashSet snapshot = new HashSet<>((Set) queue.idleWorkers);
                        ((Set) queue.busyWorkers).remove(thread);
                        ((Set) queue.idleWorkers).add(thread);
                        PendingItem item = thread.pendingItem;
                        u2.l_2 callback;
                        // Release the owner's worker binding unless the owner is still pinned to it.
                        if (item == null || (callback = item.delegate) == null || !((TaskOwner) callback.v).isPinned()) {
                            PendingItem pending = thread.pendingItem;
                            // A null owner id means no binding was recorded, so the map is left
                            // unchanged.
                            if ((pending != null ? pending.ownerId() : null) != null) {
                                Map map = (Map) queue.ownerWorkers;
                                PendingItem current = thread.pendingItem;
                                map.remove(current != null ? current.ownerId() : nullKey);
                            }
                        }
                        // The released worker is offered pending work first, then each earlier
                        // idle worker. All of this happens under the queue lock, so the sets and
                        // map stay consistent with each dispatch.
                        queue.dispatch(thread);
                        for (WorkerThread other : (HashSet<WorkerThread>) snapshot) {
                            queue.dispatch(other);
                        }
                    }
                    return;
                }
            case 2:
                {
                    batch.ListNotifier holder = (batch.ListNotifier) this.firstArg;
                    List list = (List) this.secondArg;
                    // Delivers the list to the holder's listener on whichever thread runs this
                    // task.
                    holder.listener.accept(list);
                    return;
                }
            case 3:
                {
                    events.MapNotifier holder = (events.MapNotifier) this.firstArg;
                    Map map = (Map) this.secondArg;
                    // Cases 3, 4 and 5 share this body and differ only in their taskType value.
                    holder.listener.accept(map);
                    return;
                }
            case 4:
                {
                    events.MapNotifier holder = (events.MapNotifier) this.firstArg;
                    Map map = (Map) this.secondArg;
                    holder.listener.accept(map);
                    return;
                }
            case 5:
                {
                    events.MapNotifier holder = (events.MapNotifier) this.firstArg;
                    Map map = (Map) this.secondArg;
                    holder.listener.accept(map);
                    return;
                }
            case 6:
                {
                    String path = (String) this.firstArg;
                    k4.j_2 call = (k4.j_2) this.secondArg;
                    HashMap cache = I6.c_2.w;
                    try {
                        Z4.g_2 handle = Z4.g_2.f(path);
                        try {
                            // An IllegalStateException from b() is ignored, so the call still
                            // reports success through b(null). Any other exception, including one
                            // from f(path), is passed to a(e).
                            handle.b();
                        } catch (IllegalStateException e) {}
                        call.b(null);
                    } catch (Exception e) {
                        call.a(e);
                    }
                    return;
                }
            case 7:
                {
                    Intent intent = (Intent) this.firstArg;
                    CountDownLatch latch = (CountDownLatch) this.secondArg;
                    // Hands the intent and latch to the background service's static handler, so a
                    // caller waiting on the latch depends on that handler.
                    FlutterFirebaseMessagingBackgroundService.C.b(intent, latch);
                    return;
                }
            case 8:
                {
                    // Packs the target and the message as the two call arguments, in that order.
                    Object[] args = new Object[2];
                    B_2 target = (B_2) this.firstArg;
                    String message = (String) this.secondArg;
                    target.getClass();
                    s_2 callback = new s_2(1);
                    C_2 store = target.b;
                    args[0] = target;
                    args[1] = message;
                    store.getClass();
                    // Throws before any channel is built if message is null.
                    kotlinhelpers.NullChecks.checkNotNullParameter(message, "messageArg");
                    V_2 wrapper = (V_2) store.a;
                    wrapper.getClass();
                    D6.g_2 messenger = (D6.g_2) wrapper.a;
                    n_2 codec = wrapper.d();
                    // Sends the arguments over the named channel using the wrapper's messenger and
                    // codec. The reply goes to a T6.d_2 built from the callback and the same
                    // channel name.
                    new D6.MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null)
                            .t(X4.m_2.t(args),
                            new T6.d_2(callback, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                            9));
                    return;
                }
            case 9:
                {
                    CachedAssetStore store = (CachedAssetStore) this.firstArg;
                    JSONObject json = (JSONObject) this.secondArg;
                    store.getClass();
                    SdkServices sdk = SdkServices.instance;
                    // Each run overwrites assets.json in the store's directory with the full JSON
                    // text.
                    File file = new File(store.getDirectory(), "assets.json");
                    // try-with-resources closes the writer and the stream even when the write
                    // fails.
                    try (FileOutputStream stream = new FileOutputStream(file);
                            OutputStreamWriter writer = new OutputStreamWriter(stream)) {
                        writer.write(json.toString());
                        writer.flush();
                        return;
                    } catch (IOException e) {
                        Log.e("CrossroadsSDK", "CachedAssetStore, could not write cache directory");
                        // A write failure is logged and rethrown unchecked, so this task ends with
                        // an exception.
                        throw new RuntimeException(e);
                    }
                }
            case 10:
                {
                    OfflineCache cache = (OfflineCache) this.firstArg;
                    CacheSnapshot snapshot = (CacheSnapshot) this.secondArg;
                    cache.getClass();
                    // Prefixes the snapshot JSON with the literal V150 and encodes it with the
                    // platform default charset.
                    byte[] bytes = ("V150" + snapshot.toJson().toString()).getBytes();
                    storage.CacheFile cacheFile = cache.file;
                    cacheFile.getClass();
                    try {
                        // Files.write with no options creates the file or truncates an existing
                        // one before writing.
                        Files.write(cacheFile.path, bytes);
                    } catch (IOException e) {}
                    return;
                }
            default:
                {
                    // Demo account login: exchange the code for an SDK token and store it.
                    common.RemoteConfig config = (common.RemoteConfig) this.firstArg;
                    String code = (String) this.secondArg;
                    config.getClass();
                    // Tags this thread's network traffic for TrafficStats before the connection
                    // opens.
                    TrafficStats.setThreadStatsTag(1042);
                    ApiClient client = ApiClient.INSTANCE;
                    // The code is appended to the request path, and the request is sent as a PUT.
                    HttpURLConnection connection = ApiClient.openConnection("https://api.sdk.example/api/auth/appAuth/YOUR_APP_ID&YOUR_APP_SECRET&reference&"
                            + code, "PUT");
                    // A null connection or an unparsable response is only logged, and nothing is
                    // stored.
                    if (connection == null) {
                        Log.e("CrossroadsSDK", "Demo account login network error");
                    } else {
                        JSONObject response = ApiClient.readJsonObject(connection);
                        if (response == null) {
                            Log.e("CrossroadsSDK", "Demo account login, could not parse response");
                        } else {
                            String error = response.optString("error", "");
                            // An error field is only logged, so a token in the same response is
                            // still stored.
                            if (!error.isEmpty()) {
                                Log.e("CrossroadsSDK", "Demo account login, error response: ".concat(error));
                            }
                            String sdkToken = response.optString("sdkToken", "");
                            if (!sdkToken.isEmpty() && !sdkToken.isEmpty()) {
                                // The token is saved to the default shared preferences so it
                                // persists, and is then set on the shared client.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SdkServices.instance.preferenceStore.context)
                                        .edit();
                                editor.putString("tech.xroads.crossroadssdk.v1.auth_token", sdkToken);
                                editor.apply();
                                // The token and the logged-in flag are set together under the
                                // config lock, so readers that take that lock see both changes or
                                // neither.
                                synchronized (config) {
                                    client.authToken = sdkToken;
                                    config.loggedIn = true;
                                }
                                // Called outside the synchronized block, so the config lock is not
                                // held during the refresh.
                                config.refresh();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
