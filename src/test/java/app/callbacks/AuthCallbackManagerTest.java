/*
 * Robolectric tests of AuthCallbackManager's instance and statically imported helpers. They cover
 * suspend callback invocation through a callback engine built on first use, seek-map and read
 * defaults, an exception rethrow, database wrapping and a post-migration update, next-run-time
 * arithmetic, access-token parsing and activity, authentication-token caching and broadcast, and
 * error classification, line paths and specifications. Suspend functions are driven by run(),
 * which blocks on a worker thread while the test thread pumps the main looper. Static state in the
 * holder and manager classes is set or cleared by the tests that depend on it.
 */
package app.callbacks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.callbacks.AuthCallbackManager.*;

import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import facebook.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import kotlin.coroutines.*;
import org.json.JSONObject;
import org.junit.*;
import org.robolectric.*;
import payloads.*;
import platform.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class AuthCallbackManagerTest {
    /**
     * JUnit makes a new instance per test, so m and task are fresh each time; task carries id
     * "t1".
     */
    android.app.Application app = RuntimeEnvironment.getApplication();
    AuthCallbackManager m = new AuthCallbackManager();
    TaskCallbackInfo task = new TaskCallbackInfo("t1", "u", Map.of("h", "v"));

    /**
     * The engine is static; clearing it keeps callbacks replaced in one test from leaking into the
     * next and lets the first call here build a new one.
     */
    @Before public void reset() { CallbackEngineHolder.engine = null; }

    /**
     * Runs a suspend call inside runBlocking on a worker thread, because main-looper tasks run
     * only when this thread idles the looper. The loop pumps up to 400 times with 5 ms sleeps,
     * about two seconds, then get waits at most one more second and throws TimeoutException; a
     * failure inside the call surfaces as ExecutionException.
     */
    Object run(Function<Continuation<Object>, Object> call) throws Exception {
        FutureTask<Object> f = new FutureTask<>(() ->
                kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.apply((Continuation) c)));
        new Thread(f).start();
        for (int i = 0; i < 400 && !f.isDone(); i++) { idle(); Thread.sleep(5); }
        return f.get(1, TimeUnit.SECONDS);
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    static void idle() { shadowOf(getMainLooper()).idle(); }

    /**
     * Joins all ShadowLog messages into one string so tests can search it for a substring.
     */
    static String logs() { return org.robolectric.shadows.ShadowLog.getLogs().stream().map(l -> l.msg).toList().toString(); }

    @Test public void callbacks() throws Exception {
        // With no callbacks replaced yet, the engine built on this first call hands the info back
        // unchanged.
        assertEquals(task, run(c -> m.invokeOnAuthCallback(app, task, c)));
        assertEquals(task, run(c -> m.invokeOnTaskStartCallback(app, task, c)));
        // The default before-start callback answers with status "enqueued".
        assertEquals(new BeforeTaskStartCallbackInfo("t1", "enqueued"), run(c -> m.invokeBeforeTaskStartCallback(app, task, c)));
        engine.CallbackEngine e = CallbackEngineHolder.engine;
        // obtainEngine returns the engine the earlier calls stored in the holder, not a new one.
        assertSame(e, run(c -> m.obtainEngine(app, c)));
        String[] got = {null};
        // The capturing callback receives the info serialized to JSON, taskId first, then status.
        e.callbacks.put("onTaskFinishedCallback", a -> { got[0] = a; return null; });
        run(c -> m.invokeOnTaskFinishedCallback(app, new BeforeTaskStartCallbackInfo("t1", "done"), c));
        assertEquals("{\"taskId\":\"t1\",\"status\":\"done\"}", got[0]);
        e.callbacks.put("onTaskStartCallback", a -> null);
        // A callback returning null makes the invoke return null.
        assertNull(run(c -> m.invokeOnTaskStartCallback(app, task, c)));

        // Every callback now answers "{}"; each invoke below then returns null and logs "Error in
        // invoke<Name>Callback" instead of throwing.
        e.callbacks.replaceAll((k, v) -> a -> "{}");
        assertNull(run(c -> m.invokeBeforeTaskStartCallback(app, task, c)));
        assertNull(run(c -> m.invokeOnTaskStartCallback(app, task, c)));
        assertNull(run(c -> m.invokeOnAuthCallback(app, task, c)));
        // A null info also ends in a logged error, not an exception.
        run(c -> m.invokeOnTaskFinishedCallback(app, null, c));
        for (String n : new String[] {"BeforeTaskStart", "OnTaskStart", "OnTaskFinished", "OnAuth"}) {
            assertTrue(logs().contains("Error in invoke" + n + "Callback"));
        }
        try {
            // Unlike the invoke methods, this call lets its failure escape, which run() reports as
            // ExecutionException.
            run(c -> m.invokeCallbackWithSerialized(app, "onAuthCallback", task, null, c));
            fail();
        } catch (ExecutionException expected) { }
    }

    @Test public void seekerPolicyAndDb() throws Exception {
        // The seek map is unseekable with duration Long.MIN_VALUE + 1.
        assertEquals(Long.MIN_VALUE + 1, ((extractor.SeekMap.Unseekable) m.createSeekMap()).durationUs);
        // read returns -1 when the supplier yields 0.
        assertEquals(-1L, m.read(() -> 0L));
        policy.PolicyException p = new policy.PolicyException("p");
        try {
            // handle must rethrow the very PolicyException it was given.
            m.handle(p);
            fail();
        } catch (Exception e) {
            assertSame(p, e);
        }
        // create(null) opens in-memory databases, so each run starts without tables.
        SQLiteDatabase db = SQLiteDatabase.create(null), db2 = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE WorkSpec(id, last_enqueue_time)");
        db.execSQL("INSERT INTO WorkSpec VALUES('a',0),('b',5)");
        holder.RefHolder h = new holder.RefHolder();
        // The wrapper is kept in h and reused while the database stays the same.
        sqlite.FrameworkSQLiteDatabase w = getWrappedDb(h, db);
        assertSame(w, getWrappedDb(h, db));
        // Post-migration rewrites last_enqueue_time 0 to -1 and leaves 5 as it is.
        m.onPostMigrate(w);
        assertEquals("-1,5", android.database.DatabaseUtils.stringForQuery(db,
                "SELECT group_concat(last_enqueue_time) FROM WorkSpec", null));
        // A different database replaces the cached wrapper with one delegating to db2.
        assertSame(db2, getWrappedDb(h, db2).delegate);
        assertNotSame(w, h.value);
    }

    /**
     * Shortens the eleven-argument call so each case below fits on one line.
     */
    static long n(boolean b, int a, int p, long d, long l, int c, boolean q, long i, long f, long v, long o) {
        return calculateNextRunTime(b, a, p, d, l, c, q, i, f, v, o);
    }

    @Test public void nextRunTime() {
        // M is used both as an argument and as the expected result of the last row.
        long M = Long.MAX_VALUE;
        // The expected 1,900,000 is l (1,000,000) plus 900,000; the next row, with l = 1, expects
        // o (2,000,000) instead.
        assertEquals(1_900_000, n(false, 0, 0, 0, 1_000_000, 1, true, 0, 0, 0, 1_500_000));
        assertEquals(2_000_000, n(false, 0, 0, 0, 1, 1, true, 0, 0, 0, 2_000_000));
        // With c = 0 and q true the expected value is o, 15.
        assertEquals(15, n(false, 0, 0, 0, 1, 0, true, 0, 0, 0, 15));
        // With q false the expected 1,007 is l (1,000) plus i (7).
        assertEquals(1_007, n(false, 0, 0, 0, 1_000, 0, false, 7, 0, 0, 5));
        // The three backoff rows keep d = 10,000 and vary a and p: a = 3 gives 40,000 with p = 0
        // and 30,000 with p = 2, while a = 0 with p = 1 gives 5,000.
        assertEquals(40_000, n(true, 3, 0, 10_000, 0, 0, false, 0, 0, 0, M));
        assertEquals(30_000, n(true, 3, 2, 10_000, 0, 0, false, 0, 0, 0, M));
        assertEquals(5_000, n(true, 0, 1, 10_000, 0, 0, false, 0, 0, 0, M));
        // The expected 18,000,100 is l (100) plus 18,000,000.
        assertEquals(18_000_100, n(true, 10, 0, 10_000_000, 100, 0, false, 0, 0, 0, M));
        // With f 900,000 and v 3,600,000, c = 0 expects l + v - f = 2,701,000, while the next row
        // with c = 1 expects l + v = 3,601,000.
        assertEquals(2_701_000, n(false, 0, 0, 0, 1_000, 0, true, 0, 900_000, 3_600_000, M));
        assertEquals(3_601_000, n(false, 0, 0, 0, 1_000, 1, true, 0, 900_000, 3_600_000, M));
        // Here 1,050 is l (1,000) plus i (50).
        assertEquals(1_050, n(false, 0, 0, 0, 1_000, 0, true, 50, 5, 5, M));
        // l = -1 yields Long.MAX_VALUE.
        assertEquals(M, n(false, 0, 0, 0, -1, 0, false, 0, 0, 0, M));
    }

    @Test public void accessTokens() throws Exception {
        // Single quotes keep the JSON readable inline and are swapped for double quotes before
        // parsing.
        JSONObject o = new JSONObject(("{'version':1,'token':'tk','expires_at':4102444800000,'permissions':['a'],"
                + "'declined_permissions':[],'last_refresh':1,'source':'WEB_VIEW','application_id':'a','user_id':'u'}").replace('\'', '"'));
        AccessToken t = createFromJSONObject(o);
        AccessTokenManager tm = AccessTokenManager.getInstance();
        // Keys absent from the JSON give an empty expired-permission list, a data-access expiry of
        // Date(0) and a null graph domain.
        assertEquals("[a][]" + new Date(0) + null, "" + t.permissions + t.expiredPermissions + t.dataAccessExpirationTime + t.graphDomain);
        assertEquals(AccessTokenSource.WEB_VIEW, t.source);
        tm.currentAccessToken = null;
        // No current token means not active.
        assertFalse(isCurrentAccessTokenActive());
        tm.currentAccessToken = t;
        assertSame(t, getCurrentAccessToken());
        // The far-future expires_at keeps the token active.
        assertTrue(isCurrentAccessTokenActive());
        // put changes o itself, so this and every later use of o carries expires_at 1, a past
        // instant, which makes the token inactive.
        tm.currentAccessToken = createFromJSONObject(o.put("expires_at", 1));
        assertFalse(isCurrentAccessTokenActive());
        assertEquals("tk", getStringOrNull("token", o));
        assertNull(getStringOrNull("x", o));
        try {
            // Version 2 is refused with FacebookException.
            createFromJSONObject(o.put("version", 2));
            fail();
        } catch (FacebookException e) {
            assertEquals("Unknown AccessToken serialization format.", e.getMessage());
        }
    }

    @Test public void authTokenCachedAndBroadcast() {
        // The static SDK context and manager instance are reset so this test builds its own
        // manager and cache.
        FacebookSdk.applicationContext = app;
        AuthenticationTokenManager.instance = null;
        List<Intent> got = new ArrayList<>();
        broadcast.LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        }, new IntentFilter("com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"));
        // The cache's shared-preference key and the common prefix of the broadcast extras.
        String key = "com.facebook.AuthenticationManager.CachedAuthenticationToken", x = "com.facebook.sdk.EXTRA_";
        AuthenticationToken a = new AuthenticationToken("A");
        setCurrentAuthenticationToken(a);
        // Idling the main looper lets the broadcast reach the receiver before it is counted.
        idle();
        SharedPreferences p = AuthenticationTokenManager.instance.authenticationTokenCache.sharedPreferences;
        // The token is cached as JSON holding its token string.
        assertEquals("{\"token_string\":\"A\"}", p.getString(key, null));
        assertEquals(1, got.size());
        assertNull(got.get(0).getSerializableExtra(x + "OLD_AUTHENTICATION_TOKEN"));
        assertEquals(a, got.get(0).getSerializableExtra(x + "NEW_AUTHENTICATION_TOKEN"));
        // An equal token with the same string sends no further broadcast, so tokens are compared
        // by value, not identity.
        setCurrentAuthenticationToken(new AuthenticationToken("A"));
        idle();
        assertEquals(1, got.size());
        setCurrentAuthenticationToken(null);
        // Clearing twice broadcasts once, since the second call finds nothing to change.
        setCurrentAuthenticationToken(null);
        idle();
        // Clearing the token removes the cached entry.
        assertFalse(p.contains(key));
        assertEquals(2, got.size());
        assertEquals(a, got.get(1).getSerializableExtra(x + "OLD_AUTHENTICATION_TOKEN"));
    }

    @Test public void classificationPathSpec() {
        FacebookSdk.applicationId = "a";
        // Clearing fetched settings makes the lookup fall back to the default classification.
        FetchedAppSettingsManager.fetchedSettings.clear();
        Object d = m.getErrorClassification();
        assertSame(d, FacebookRequestErrorClassification.getDefaultErrorClassification());
        FetchedAppSettingsManager.fetchedSettings.put("a", new FetchedAppSettings(null));
        // Settings built with null give a null classification instead of the default.
        assertNull(m.getErrorClassification());
        RectF r = new RectF();
        // The path's computed bounds match its two end points, (1, 2) and (3, 5).
        createLinePath(1, 2, 3, 5).computeBounds(r, true);
        assertEquals(new RectF(1, 2, 3, 5), r);
        core.ValidSpecification s = startSpecification("v", 2);
        // The specification keeps value "v" and mode 2.
        assertEquals("v2", "" + s.value + s.verificationMode);
    }
}
