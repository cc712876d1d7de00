/*
 * End-to-end checks of the SDK under Robolectric against WalletApiServer, a local fake of the
 * wallet API that is started before each test and stopped after it. Each test configures the
 * shared SdkServices singleton and drives it through MessageRunnable messages, caches and tasks.
 * It then polls with waitFor until background work shows up on the fake server, in the caches or
 * in files under the app's crossroads folder.
 */
package app.token;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import app.dispatch.CaseDispatcher;
import app.operation.MessageRunnable;
import controller.TokenController;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.json.*;
import org.junit.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import webapi.WalletApiServer;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class TokenSdkTest {
    WalletApiServer api;
    Application app = RuntimeEnvironment.getApplication();
    SdkServices sdk = SdkServices.instance;

    static JSONObject j(String s) throws JSONException { return new JSONObject(s.replace('\'', '"')); }

    /**
     * Polls up to 200 times 25 ms apart, about five seconds, then fails if the condition still
     * does not hold.
     */
    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue(c.getAsBoolean());
    }

    static String logs() { return ShadowLog.getLogs().stream().map(l -> l.msg).toList().toString(); }

    File file(String name) { return new File(new File(app.getFilesDir(), "crossroads"), name); }

    /**
     * Any read failure, a missing file included, gives the empty string.
     */
    String read(String name) {
        try { return new String(Files.readAllBytes(file(name).toPath())); } catch (Exception e) { return ""; }
    }

    /**
     * Holds the server's lock while counting how often it saw one request line.
     */
    int count(String req) { synchronized (api) { return Collections.frequency(api.requests, req); } }

    List<?> requests() { return ((RequestSnapshot) sdk.requestCache.data).requests; }

    /**
     * The fake knows demo code c1 for account tok1, rule r1 whose q1 sits on fence f1 with a
     * notification, rule r2 whose q2 needs r1 first, and location L1.
     */
    @Before public void start() throws Exception {
        api = WalletApiServer.start();
        api.demoCodes.put("c1", "tok1");
        api.account("tok1").trackingId = "tr";
        api.account("tok1").wristbands.put(j("{'sourceId':'w1'}"));
        api.rules.put(j("{'id':'r1','name':'Rule 1','distribution':[{'notifyTitle':'T','notifyMsgBg':'M','notifyIcon':'I'}],"
                + "'qualifications':[{'id':'q1','locs':[{'id':'f1','lat':1,'lng':2,'radius':50}]}]}"));
        api.rules.put(j("{'id':'r2','name':'Rule 2','qualifications':[{'id':'q2','prior':['r1']}]}"));
        api.locations.put(j("{'id':'L1','lat':3,'lng':4,'radius':20}"));
        // Both are cleared before configure, so the test begins with no auth token and no request
        // queue carried over.
        sdk.requestQueue = null;
        ApiClient.INSTANCE.authToken = null;
        sdk.configure(app);
    }

    @After public void stop() { api.stop(); }

    @Test public void loginSyncGrantCollectRemove() throws Exception {
        assertNull(sdk.walletState.data);
        // Message 11 logs in with demo code c1 and puts the token in ApiClient and in default
        // shared preferences. The rules, locations and wallet are then fetched in the background.
        new MessageRunnable(sdk.requestQueue, 11, "c1").run();
        assertEquals("tok1", ApiClient.INSTANCE.authToken);
        assertTrue(sdk.requestQueue.loggedIn);
        assertEquals("tok1", PreferenceManager.getDefaultSharedPreferences(app).getString("tech.xroads.crossroadssdk.v1.auth_token", null));
        waitFor(() -> sdk.qualificationState.data != null && sdk.fenceState.data != null && sdk.walletState.data != null);
        WalletSnapshot rules = (WalletSnapshot) sdk.qualificationState.data;
        assertEquals(2, rules.tokens.size());
        assertEquals("L1", ((Trigger) ((TriggerSnapshot) sdk.fenceState.data).triggers.get(0)).id);
        waitFor(() -> read("rules").startsWith("V150{\"tokens\":[{\"tokenId\":\"r1\""));
        assertEquals("tr", ((tracking.EventTracker) sdk.analytics.tracker).tracked.get(0).optString("trackingId"));
        assertEquals(List.of("w1"), ((TokenSnapshot) sdk.walletState.data).wristbands);

        List<String> told = new CopyOnWriteArrayList<>();
        // Records tag, class token id and title; the call comes later on the main looper.
        sdk.tokenManager.pending.add(new AppConfig((tag, d) -> told.add(tag + ":" + d.classTokenId + ":" + d.title), "T"));
        TokenGroup away = new TokenGroup("f9", List.of("r1"));
        sdk.tokenManager.enqueueTokens(away);
        assertTrue(sdk.tokenManager.seen.contains(away));
        sdk.tokenManager.removeTokens(away);
        assertFalse(sdk.tokenManager.seen.contains(away));
        // Being in fence f1 with r1 meets q1, so a grant is sent. The fake names it g1, and once
        // the request queue empties the wallet holds one collection.
        sdk.tokenManager.enqueueTokens(new TokenGroup("f1", List.of("r1")));
        waitFor(() -> api.account("tok1").granted.equals(List.of("g1")));
        waitFor(() -> requests().isEmpty() && ((TokenSnapshot) sdk.walletState.data).collections.size() == 1);
        assertTrue(((events.EventLogger) sdk.analytics.logger).events.toString()
                .contains("\"name\":\"Grant Token\",\"params\":{\"tokenId\":\"r1\",\"qualId\":\"q1\"}"));
        // Idles the main looper up to 100 times, 20 ms apart, so the posted callback can run.
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("T:r1:T"), told);

        // Collecting r1's grant marks it collected on the server and in the token state cache and
        // leaves no grants. It also meets r2's precondition, so q2 resolves.
        ArrayList<TokenInfo> grants = new GrantStore().getTokens();
        assertEquals("Rule 1", grants.get(0).name);
        GrantStore.collectGrant("r1", grants.get(0).globalTokenId);
        waitFor(() -> api.account("tok1").collected.equals(List.of("g1")));
        waitFor(() -> requests().isEmpty() && ((TokenStateSnapshot) sdk.tokenStateCache.data).collected.size() == 1);
        assertTrue(new GrantStore().getTokens().isEmpty());
        assertEquals("q2", sdk.qualIndex.resolve("r2", "any"));

        // Setting DELETED queues removal of g1, after which the wallet has no collections.
        sdk.requestCache.setState(TokenId.of("r1", "g1"), "", GrantState.DELETED);
        waitFor(() -> api.account("tok1").removed.equals(List.of("g1")));
        waitFor(() -> requests().isEmpty() && ((TokenSnapshot) sdk.walletState.data).collections.isEmpty());

        // With the token list throttle rewound an hour, shutdown refetches the rules, now three,
        // without another location request. It also writes the fence events set just before as an
        // empty list.
        int locs = count("GET /api/token/getActiveLocations");
        api.rules.put(j("{'id':'r3','name':'Rule 3'}"));
        sdk.tokenListSync.throttle.lastRun -= 3_600_000;
        sdk.fenceEventState.data = new FenceEventSnapshot(new ArrayList<>());
        sdk.shutdown();
        waitFor(() -> ((WalletSnapshot) sdk.qualificationState.data).tokens.size() == 3);
        assertEquals(locs, count("GET /api/token/getActiveLocations"));
        sdk.fenceEventState.executor.submit(() -> {}).get();
        assertEquals("V150{\"requests\":[]}", read("fence_events"));
        // A second shutdown after the file is deleted does not write it again.
        Files.delete(file("fence_events").toPath());
        sdk.shutdown();
        sdk.fenceEventState.executor.submit(() -> {}).get();
        assertFalse(file("fence_events").exists());
    }

    @Test public void failuresLeaveStateAlone() throws Exception {
        // An unknown code leaves the SDK logged out and logs the server's error.
        new MessageRunnable(sdk.requestQueue, 11, "bad").run();
        assertNull(ApiClient.INSTANCE.authToken);
        assertFalse(sdk.requestQueue.loggedIn);
        assertTrue(logs().contains("Demo account login, error response: Unknown code"));
        assertNull(ApiClient.INSTANCE.putRequest(tasks.DelayedTask.GRANT_URL, "t", "tokenId", ""));
        TokenController ctrl = new TokenController(Executors.newSingleThreadExecutor());
        // A collect request for r1 is queued and made current. With no auth token the task cannot
        // create the request, so it clears current, keeps the queued entry and logs.
        sdk.requestCache.setState(TokenId.of("r1", ""), "q1", GrantState.COLLECTED);
        ctrl.current = (TokenStatus) requests().get(0);
        new TokenRequestTask(ctrl, TokenId.of("r1", ""), 0).run();
        assertNull(ctrl.current);
        assertEquals(1, requests().size());
        assertTrue(logs().contains("Could not create collect token request"));

        // With the queue disabled, neither runIfDue nor a TokenListTask counts an attempt, and the
        // throttle stays due.
        sdk.requestQueue.enabled = false;
        RuleSync off = new RuleSync(2);
        off.runIfDue();
        new TokenListTask(off, 1).run();
        assertTrue(off.throttle.isDue());
        assertEquals(0, off.throttle.attempts);
        sdk.requestQueue.enabled = true;
        // An unknown token gets a 401: the wallet stays empty and the throttle is no longer in
        // flight.
        ApiClient.INSTANCE.authToken = "nobody";
        RuleSync rs = new RuleSync(0);
        rs.throttle.markRun();
        new WalletFetchTask(rs, 1).run();
        assertNull(sdk.walletState.data);
        assertFalse(rs.throttle.inFlight);
        assertTrue(logs().contains("Response code: 401"));
        // openConnection sets the SDKVer header, and readJson on this connection gives null.
        java.net.HttpURLConnection c = ApiClient.openConnection("https://sdkv2.wallet.example/x", null);
        assertEquals("1.5.4", c.getRequestProperty("SDKVer"));
        assertNull(ApiClient.readJson(c));
    }

    @Test public void precache() throws Exception {
        // A loopback server on a free port that answers every path with the single byte 7.
        com.sun.net.httpserver.HttpServer s = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", x -> { x.sendResponseHeaders(200, 1); x.getResponseBody().write(7); x.close(); });
        s.start();
        String url = "http://" + s.getAddress().getHostString() + ":" + s.getAddress().getPort() + "/m/a.png";
        sdk.qualificationState.data = new WalletSnapshot(new ArrayList<>(List.of(new TokenClassData("c",
                new TokenMediaData("N", "D", url, "", "", "", "", "", "", ""), true, "", "", ""))), new ArrayList<>(), new ArrayList<>());
        // While precaching is disabled nothing is requested; once enabled, the thumbnail URL is
        // downloaded and resolve returns the local copy.
        assets.AssetStore.refreshPrecaching();
        assertTrue(sdk.assetStore.requested.isEmpty());
        sdk.assetStore.precachingEnabled = true;
        assets.AssetStore.refreshPrecaching();
        waitFor(() -> sdk.cachedAssetStore.resolve(url) != null);
        s.stop(0);
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(Paths.get(sdk.cachedAssetStore.resolve(url))));
        sdk.cachedAssetStore.executor.submit(() -> {}).get();
        assertTrue(new String(Files.readAllBytes(new File(sdk.cachedAssetStore.getDirectory(), "assets.json").toPath())).contains("a.png"));
        File old = new File(sdk.cachedAssetStore.getDirectory(), "old.mp4");
        Files.write(old.toPath(), new byte[1]);
        // Cleanup deletes a file the index does not know and keeps the precached one.
        new AssetCleanupTask(sdk.cachedAssetStore, 0).run();
        assertFalse(old.exists());
        assertNotNull(sdk.cachedAssetStore.resolve(url));
    }

    @Test public void cacheLoadAndSave() throws Exception {
        Path f = file("locations").toPath();
        OfflineCache c = new OfflineCache(new storage.CacheFile(f));
        int[] told = {0};
        c.addObserver(() -> told[0]++);
        // A wrong version prefix, broken JSON and a JSON array each leave data null and notify no
        // observer.
        for (String bad : new String[] {"V149{\"triggers\":[]}", "V150{bad", "V150[]"}) {
            Files.write(f, bad.getBytes());
            c.load(new CaseDispatcher(1));
            assertNull(c.data);
        }
        assertTrue(logs().contains("Version prefix mismatch in offline cache"));
        assertEquals(0, told[0]);
        Files.write(f, "V150{\"triggers\":[{\"id\":\"a\",\"radius\":3}]}".getBytes());
        c.load(new CaseDispatcher(1));
        assertEquals("a", ((Trigger) ((TriggerSnapshot) c.data).triggers.get(0)).id);
        assertEquals(1, told[0]);
        c.executor.submit(() -> {}).get();
        assertEquals("V150" + c.data.toJson(), read("locations"));
        // Message 10 writes the given data back to the deleted file, which is read as soon as run
        // returns.
        Files.delete(f);
        new MessageRunnable(c, 10, c.data).run();
        assertEquals("V150" + c.data.toJson(), read("locations"));
        // Saving null data removes the file.
        c.data = null;
        c.save();
        assertFalse(Files.exists(f));
    }
}
