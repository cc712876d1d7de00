package app.callbacks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import broadcast.LocalBroadcastManager;
import engine.CallbackEngine;
import extractor.SeekMap;
import facebook.*;
import holder.RefHolder;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import payloads.*;
import platform.*;
import policy.PolicyException;
import sqlite.FrameworkSQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class AuthCallbackManagerTest {
    Application app = RuntimeEnvironment.getApplication();
    AuthCallbackManager m = new AuthCallbackManager();
    TaskCallbackInfo task = new TaskCallbackInfo("t1", "u", Map.of("h", "v"));

    @Before public void reset() { CallbackEngineHolder.engine = null; }

    Object run(Function<Continuation<Object>, Object> call) throws Exception {
        FutureTask<Object> f = new FutureTask<>(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.apply((Continuation) c)));
        new Thread(f).start();
        for (int i = 0; i < 400 && !f.isDone(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return f.get(1, TimeUnit.SECONDS);
    }

    static String logs() { return ShadowLog.getLogs().stream().map(l -> l.msg).toList().toString(); }

    @Test public void callbacksDecodeEngineReplies() throws Exception {
        assertEquals(task, run(c -> m.invokeOnAuthCallback(app, task, c)));
        assertEquals(task, run(c -> m.invokeOnTaskStartCallback(app, task, c)));
        assertEquals(new BeforeTaskStartCallbackInfo("t1", "enqueued"), run(c -> m.invokeBeforeTaskStartCallback(app, task, c)));
        CallbackEngine e = CallbackEngineHolder.engine;
        String[] got = {null};
        e.callbacks.put("onTaskFinishedCallback", a -> { got[0] = a; return null; });
        run(c -> m.invokeOnTaskFinishedCallback(app, new BeforeTaskStartCallbackInfo("t1", "done"), c));
        assertEquals("{\"taskId\":\"t1\",\"status\":\"done\"}", got[0]);
        e.callbacks.put("onTaskStartCallback", a -> null);
        assertNull(run(c -> m.invokeCallbackWithSerialized(app, "onTaskStartCallback", task, null, c)));

        for (String n : new String[] {"beforeTaskStartCallback", "onTaskStartCallback", "onTaskFinishedCallback", "onAuthCallback"}) {
            e.callbacks.put(n, a -> "{\"taskId\":\"t1\",\"status\":\"x\",\"extra\":1}");
        }
        assertNull(run(c -> m.invokeBeforeTaskStartCallback(app, task, c)));
        assertNull(run(c -> m.invokeOnTaskStartCallback(app, task, c)));
        assertNull(run(c -> m.invokeOnAuthCallback(app, task, c)));
        run(c -> m.invokeOnTaskFinishedCallback(app, null, c));
        for (String n : new String[] {"BeforeTaskStart", "OnTaskStart", "OnTaskFinished", "OnAuth"}) {
            assertTrue(n, logs().contains("Error in invoke" + n + "Callback"));
        }
        try {
            run(c -> m.invokeCallbackWithSerialized(app, "onAuthCallback", task, null, c));
            fail();
        } catch (ExecutionException expected) {
        }
        e.callbacks.put("onAuthCallback", a -> a);
        assertEquals(task, run(c -> m.invokeOnAuthCallback(app, task, c)));
    }

    @Test public void obtainEngineOnce() throws Exception {
        Object e = run(c -> m.obtainEngine(app, c));
        assertSame(e, CallbackEngineHolder.engine);
        assertSame(e, run(c -> m.obtainEngine(app, c)));
    }

    @Test public void seekerPolicyAndDb() throws Exception {
        assertEquals(-9223372036854775807L, ((SeekMap.Unseekable) m.createSeekMap()).durationUs);
        assertEquals(-1L, new AuthCallbackManager(new androidx.recyclerview.widget.RecyclerView(app)).read(() -> 0L));
        PolicyException p = new PolicyException("p");
        try {
            m.handle(p);
            fail();
        } catch (Exception e) {
            assertSame(p, e);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null), db2 = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE WorkSpec(id TEXT, last_enqueue_time INTEGER)");
        db.execSQL("INSERT INTO WorkSpec VALUES('a',0),('b',5)");
        RefHolder h = new RefHolder();
        FrameworkSQLiteDatabase w = AuthCallbackManager.getWrappedDb(h, db);
        assertSame(w, AuthCallbackManager.getWrappedDb(h, db));
        m.onPostMigrate(w);
        Cursor c = db.rawQuery("SELECT group_concat(last_enqueue_time) FROM WorkSpec ORDER BY id", null);
        c.moveToFirst();
        assertEquals("-1,5", c.getString(0));
        assertSame(db2, AuthCallbackManager.getWrappedDb(h, db2).delegate);
        assertNotSame(w, h.value);
    }

    static long next(boolean off, int n, int policy, long delay, long last, int periods, boolean periodic,
            long initial, long flex, long interval, long override) {
        return AuthCallbackManager.calculateNextRunTime(off, n, policy, delay, last, periods, periodic, initial, flex, interval, override);
    }

    @Test public void nextRunTime() {
        long M = Long.MAX_VALUE;
        assertEquals(1_900_000, next(false, 0, 0, 0, 1_000_000, 1, true, 0, 0, 0, 1_500_000));
        assertEquals(2_000_000, next(false, 0, 0, 0, 1_000_000, 1, true, 0, 0, 0, 2_000_000));
        assertEquals(1_500_000, next(false, 0, 0, 0, 1_000_000, 0, true, 0, 0, 0, 1_500_000));
        assertEquals(1_007, next(false, 0, 0, 0, 1_000, 0, false, 7, 0, 0, 5));
        assertEquals(40_000, next(true, 3, 0, 10_000, 0, 0, false, 0, 0, 0, M));
        assertEquals(30_000, next(true, 3, 2, 10_000, 0, 0, false, 0, 0, 0, M));
        assertEquals(5_000, next(true, 0, 1, 10_000, 0, 0, false, 0, 0, 0, M));
        assertEquals(18_000_100, next(true, 10, 0, 10_000_000, 100, 0, false, 0, 0, 0, M));
        assertEquals(2_701_000, next(false, 0, 0, 0, 1_000, 0, true, 0, 900_000, 3_600_000, M));
        assertEquals(3_601_000, next(false, 0, 0, 0, 1_000, 1, true, 0, 900_000, 3_600_000, M));
        assertEquals(1_050, next(false, 0, 0, 0, 1_000, 0, true, 50, 5, 5, M));
        assertEquals(M, next(false, 0, 0, 0, -1, 0, false, 0, 0, 0, M));
    }

    @Test public void accessTokens() throws Exception {
        JSONObject o = new JSONObject("{'version':1,'token':'tk','expires_at':4102444800000,'permissions':['a'],"
                .replace('\'', '"') + "\"declined_permissions\":[],\"last_refresh\":1,\"source\":\"WEB_VIEW\","
                + "\"application_id\":\"app\",\"user_id\":\"u\"}");
        AccessToken t = AuthCallbackManager.createFromJSONObject(o);
        assertEquals(List.of("a"), t.permissions);
        assertEquals(List.of(), t.expiredPermissions);
        assertEquals(new Date(0), t.dataAccessExpirationTime);
        assertNull(t.graphDomain);
        assertEquals(AccessTokenSource.WEB_VIEW, t.source);
        assertEquals(new Date(4102444800000L), t.expires);
        AccessTokenManager.getInstance().currentAccessToken = null;
        assertNull(AuthCallbackManager.getCurrentAccessToken());
        assertFalse(AuthCallbackManager.isCurrentAccessTokenActive());
        AccessTokenManager.getInstance().currentAccessToken = t;
        assertSame(t, AuthCallbackManager.getCurrentAccessToken());
        assertTrue(AuthCallbackManager.isCurrentAccessTokenActive());
        AccessTokenManager.getInstance().currentAccessToken = AuthCallbackManager.createFromJSONObject(o.put("expires_at", 1));
        assertFalse(AuthCallbackManager.isCurrentAccessTokenActive());
        assertEquals("tk", AuthCallbackManager.getStringOrNull("token", o));
        assertNull(AuthCallbackManager.getStringOrNull("x", o));
        try {
            AuthCallbackManager.createFromJSONObject(o.put("version", 2));
            fail();
        } catch (FacebookException e) {
            assertEquals("Unknown AccessToken serialization format.", e.getMessage());
        }
    }

    @Test public void authTokenCachedAndBroadcast() {
        FacebookSdk.applicationContext = app;
        AuthenticationTokenManager.instance = null;
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        }, new IntentFilter("com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"));
        String key = "com.facebook.AuthenticationManager.CachedAuthenticationToken", x = "com.facebook.sdk.EXTRA_";
        AuthenticationToken a = new AuthenticationToken("A");
        AuthCallbackManager.setCurrentAuthenticationToken(a);
        shadowOf(getMainLooper()).idle();
        SharedPreferences p = AuthenticationTokenManager.instance.authenticationTokenCache.sharedPreferences;
        assertEquals("{\"token_string\":\"A\"}", p.getString(key, null));
        assertEquals(1, got.size());
        assertNull(got.get(0).getSerializableExtra(x + "OLD_AUTHENTICATION_TOKEN"));
        assertEquals(a, got.get(0).getSerializableExtra(x + "NEW_AUTHENTICATION_TOKEN"));
        AuthCallbackManager.setCurrentAuthenticationToken(new AuthenticationToken("A"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, got.size());
        AuthCallbackManager.setCurrentAuthenticationToken(null);
        AuthCallbackManager.setCurrentAuthenticationToken(null);
        shadowOf(getMainLooper()).idle();
        assertFalse(p.contains(key));
        assertNull(AuthenticationTokenManager.instance.currentAuthenticationToken);
        assertEquals(2, got.size());
        assertEquals(a, got.get(1).getSerializableExtra(x + "OLD_AUTHENTICATION_TOKEN"));
    }

    @Test public void classificationPathSpecification() {
        FacebookSdk.applicationId = "app1";
        FetchedAppSettingsManager.fetchedSettings.clear();
        FacebookRequestErrorClassification d = m.getErrorClassification();
        assertNotNull(d);
        assertSame(d, m.getErrorClassification());
        FetchedAppSettingsManager.fetchedSettings.put("app1", new FetchedAppSettings(null));
        assertNull(m.getErrorClassification());
        RectF r = new RectF();
        AuthCallbackManager.createLinePath(1, 2, 3, 5).computeBounds(r, true);
        assertEquals(new RectF(1, 2, 3, 5), r);
        core.ValidSpecification s = AuthCallbackManager.startSpecification("v", 2);
        assertEquals("v", s.value);
        assertEquals(2, s.verificationMode);
        assertSame(core.AndroidLogger.INSTANCE, s.logger);
    }
}
