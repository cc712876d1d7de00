/*
 * Drives the Flutter-style plugin through MainActivity's messenger on channel
 * "method_channel_insomniac". A local WalletApiServer is seeded with three tokens for account
 * tok1. call() dispatches a MethodCall, idles the main looper and returns what the ResultCallback
 * received: "none" when no reply came and "NI" when the method is not implemented. The messenger's
 * engine is replaced, so calls the plugin sends back to the app are recorded in sent as
 * "method:arguments". Tests cover login, wallet, grants, collect and logout; an unconfigured SDK;
 * location and precache commands; device queries; the location alert dialogs; notifications;
 * engine attach and detach; and grant notifications across activity recreation.
 */
package app.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import app.binding.PluginBinding;
import app.identity.LatencyRequest;
import app.platform.*;
import app.result.ResultCallback;
import app.sdk.SdkProvider;
import app.token.*;
import com.insomniac.festivalapp.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import webapi.WalletApiServer;

@RunWith(RobolectricTestRunner.class)
public class LocalPluginTest {
    /**
     * Preference key prefix for the SDK's stored values, such as auth_token and location_service.
     */
    static final String K = "tech.xroads.crossroadssdk.v1.";
    Application app = RuntimeEnvironment.getApplication();
    SdkServices sdk = SdkServices.instance;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    WalletApiServer api;
    MainActivity a;
    /**
     * Thread-safe list, since waitFor polls it while change notifications arrive from asynchronous
     * work.
     */
    List<String> sent = new CopyOnWriteArrayList<>();

    static void token(WalletApiServer api, String json) throws Exception {
        JSONObject t = new JSONObject(json.replace('\'', '"'));
        // Tokens are keyed by globalTokenId, or by "x" when it is absent, which is how r3 is
        // stored.
        api.account("tok1").tokens.put(t.optString("globalTokenId", "x"), t);
    }

    @Before public void start() throws Exception {
        api = WalletApiServer.start();
        // r1 is collected with all four hidden-media fields, r3 is collected without a global id,
        // and r2 is only granted.
        token(api, "{'tokenId':'r1','globalTokenId':'g1','tokenStatus':'collected','tokenName':'One','createdDate':'2026-01-01T00:00:00.000Z',"
                + "'hiddenMediaUrl':'h','movHiddenIntro':'i','movHiddenOutro':'o','copyHidden':'t'}");
        token(api, "{'tokenId':'r3','tokenStatus':'collected','tokenName':'Three'}");
        token(api, "{'tokenId':'r2','globalTokenId':'g2','tokenStatus':'granted','tokenName':'Two'}");
        sdk.requestQueue = null;
        ApiClient.INSTANCE.authToken = null;
        // The activity is built after the singletons are reset, so its setup starts from a
        // logged-out SDK.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.messenger.engine = (c, r) -> sent.add(c.method + ":" + c.arguments);
    }

    @After public void stop() { api.stop(); }

    Object last;

    Object call(String m, Object args) {
        // Resetting to "none" lets a caller tell a missing reply apart from a real result.
        last = "none";
        a.messenger.dispatch("method_channel_insomniac", new MethodCall(m, args), new ResultCallback() {
            public void success(Object r) { last = r; }
            public void notImplemented() { last = "NI"; }
        });
        // Idling delivers replies the plugin posts to the main looper before last is read.
        shadowOf(getMainLooper()).idle();
        return last;
    }

    static HashMap<String, Object> map(String... kv) {
        HashMap<String, Object> m = new HashMap<>();
        // Consumes arguments in key and value pairs: map("a", "1", "b", "2") gives {a=1, b=2}.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    Object resolved(String m, String cls, String glob) {
        // Resolves by class and global token id and returns only the resolved token's name.
        return ((Map) call(m, map("class_token_id", cls, "global_token_id", glob))).get("name");
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(c.getAsBoolean());
    }

    String events() { return ((events.EventLogger) sdk.analytics.logger).events.toString(); }

    @Test public void loginWalletGrantsCollectLogout() throws Exception {
        assertEquals(false, call("isLoggedInCrossroads", null));
        assertEquals(new ArrayList<>(), call("fetchWallet", null));
        assertEquals(true, call("tryToLoginCrossroads", "tok1"));
        assertEquals(true, call("isLoggedInCrossroads", null));
        assertEquals("tok1", prefs.getString(K + "auth_token", null));
        // Waits for a walletChanged notification and for both collected tokens, One and Three, to
        // appear; the granted r2 is not in the wallet.
        waitFor(() -> sent.contains("walletChanged:") && ((List) call("fetchWallet", null)).size() == 2);
        Map<Object, Map> byName = new HashMap<>();
        for (Object o : (List) call("fetchWallet", null)) byName.put(((Map) o).get("name"), (Map) o);
        Map w = byName.get("One");
        assertEquals(13, w.size());
        // A token without a global id reports it as an empty string.
        assertEquals("", byName.get("Three").get("global_token_id"));
        assertEquals("One", w.get("name"));
        assertEquals("g1", w.get("global_token_id"));
        // createdDate is turned into epoch milliseconds for collect_time.
        assertEquals(Date.from(java.time.Instant.parse("2026-01-01T00:00:00Z")).getTime(), w.get("collect_time"));
        // hiddenMediaUrl, movHiddenIntro, movHiddenOutro and copyHidden map to idle_media,
        // intro_video, outro_video and display_text.
        assertEquals(Map.of("idle_media", "h", "intro_video", "i", "outro_video", "o", "display_text", "t"), w.get("hidden_media"));
        List g = (List) call("fetchGrants", null);
        Map gm = (Map) g.get(0);
        // A granted-only token reports collect_time 0 and an empty hidden_media map.
        assertEquals(List.of("r2", "Two", 0L, "g2", Map.of()),
                List.of(gm.get("class_token_id"), gm.get("name"), gm.get("collect_time"), gm.get("global_token_id"), gm.get("hidden_media")));
        assertEquals(1, g.size());
        // A matching global id wins over the class id (r3 with g1 resolves to One), while an
        // unknown global id falls back to the class id (Three).
        assertEquals("One", resolved("getResolvedToken", "r3", "g1"));
        assertEquals("Three", resolved("getResolvedToken", "r3", "none"));
        // An unknown class id gives an empty map, and null arguments give true.
        assertEquals(Map.of(), call("getResolvedToken", map("class_token_id", "r9")));
        assertEquals(true, call("getResolvedToken", null));
        // Granted resolution matches r2 by class despite the unknown g9, while g1 alone, which
        // belongs to a collected token, finds nothing.
        assertEquals("Two", resolved("getResolvedGrantedToken", "r2", "g9"));
        assertEquals(Map.of(), call("getResolvedGrantedToken", map("global_token_id", "g1")));

        sent.clear();
        assertEquals(true, call("collectToken", map("class_token_id", "r2", "global_token_id", "g2")));
        // Collecting sends g2 to the server and triggers grantsChanged; the grant list then
        // empties asynchronously.
        waitFor(() -> api.account("tok1").collected.equals(List.of("g2")) && sent.contains("grantsChanged:"));
        waitFor(() -> ((List) call("fetchGrants", null)).isEmpty());
        assertEquals(true, call("collectToken", null));

        // Waits for the wallet file to exist so the logout assertions below show that it was
        // deleted.
        waitFor(() -> new File(app.getFilesDir(), "crossroads/wallet").exists());
        assertEquals(true, call("tryToLogoutCrossroads", null));
        assertEquals(false, call("isLoggedInCrossroads", null));
        assertNull(ApiClient.INSTANCE.authToken);
        assertFalse(prefs.contains(K + "auth_token"));
        assertFalse(new File(app.getFilesDir(), "crossroads/wallet").exists());
        assertEquals(new ArrayList<>(), call("fetchWallet", null));
        assertTrue(events().contains("Logout"));
    }

    @Test public void loginEdgesAndUnconfigured() {
        prefs.edit().putString(K + "demo_userid", "d").commit();
        // An empty token returns true but leaves the user logged out, and demo_userid is removed.
        assertEquals(true, call("tryToLoginCrossroads", ""));
        assertEquals(false, call("isLoggedInCrossroads", null));
        assertFalse(prefs.contains(K + "demo_userid"));
        assertEquals(true, call("tryToLogoutCrossroads", null));
        // Logging out when not logged in logs no Logout event.
        assertFalse(events().contains("Logout"));
        // With these services cleared, login and precache throw PluginException, while
        // startLocationMonitoring still returns true without writing location_service.
        sdk.requestQueue = null;
        sdk.assetStore = null;
        sdk.analytics = null;
        for (String m : new String[] {"tryToLoginCrossroads", "precacheCrossroadsAssets"})
            assertThrows(PluginException.class, () -> call(m, "tok1"));
        assertEquals(false, call("isLoggedInCrossroads", null));
        assertEquals(true, call("startLocationMonitoring", true));
        assertFalse(prefs.contains(K + "location_service"));
    }

    @Test public void sdkCommands() throws Exception {
        assertEquals(true, call("startLocationMonitoring", true));
        assertTrue(sdk.geofenceClient.monitoringEnabled && sdk.geofenceClient.collecting);
        assertTrue(prefs.getBoolean(K + "location_service", false) && prefs.getBoolean(K + "loc_collecting", false));
        // A non-boolean argument still starts monitoring but stores loc_collecting as false.
        assertEquals(true, call("startLocationMonitoring", "yes"));
        assertFalse(prefs.getBoolean(K + "loc_collecting", true));
        assertEquals(true, call("stopLocationMonitoring", null));
        assertFalse(sdk.geofenceClient.monitoringEnabled);
        assertFalse(prefs.getBoolean(K + "location_service", true));
        assertEquals(true, call("refreshCrossroads", null));
        assertEquals(true, call("precacheCrossroadsAssets", null));
        assertTrue(sdk.assetStore.precachingEnabled && prefs.getBoolean(K + "precaching", false));
        // The regex requires these four events in this order.
        assertTrue(events().matches(".*Start Location Monitoring.*Stop Location Monitoring.*Refresh.*Enable Precaching.*"));

        CachedAssetStore cache = sdk.cachedAssetStore;
        File f = new File(cache.getDirectory(), "a.mp4");
        Files.write(f.toPath(), new byte[] {1});
        cache.pending.put("https://x/a.mp4", "a.mp4");
        // clearWallet deletes cached files and empties the pending download map.
        assertEquals(true, call("clearWallet", null));
        assertFalse(f.exists());
        assertTrue(cache.pending.isEmpty());
        // Waiting on an empty task submitted after clearWallet comes before the assets.json check.
        cache.executor.submit(() -> {}).get();
        assertEquals("{}", new String(Files.readAllBytes(new File(cache.getDirectory(), "assets.json").toPath())));

        LatencyRequest lr = LatencyRequest.INSTANCE;
        // The returned 0 comes before the upload; " u1 " is stored trimmed once the asynchronous
        // work finishes.
        assertEquals(0, call("uploadUserId", " u1 "));
        waitFor(() -> "u1".equals(lr.userId));
        lr.started = true;
        // While started is true, a second upload leaves the stored id at u1.
        assertEquals(0, call("uploadUserId", "u2"));
        Thread.sleep(100);
        lr.started = false;
        assertEquals("u1", lr.userId);
    }

    @Test public void deviceCalls() {
        // The default locale is saved and restored so other tests are not affected; the US gives
        // false, Germany true.
        Locale l = Locale.getDefault();
        Locale.setDefault(Locale.US);
        assertEquals(false, call("getMetricSystem", null));
        Locale.setDefault(Locale.GERMANY);
        assertEquals(true, call("getMetricSystem", null));
        Locale.setDefault(l);
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        assertEquals("Carrier", call("getCarrierName", null));
        assertEquals(0, call("showNativeToast", map("message", "hi")));
        // The toast text is the method name followed by the message.
        assertEquals("showNativeToast: hi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("startNativeView", "https://x.example/p"));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://x.example/p", i.getAction() + " " + i.getDataString());
        assertEquals(true, call("checkPackageIsInstall", app.getPackageName()));
        // Only installed package names give true.
        assertEquals(false, call("checkPackageIsInstall", "no.such.pkg"));
        assertEquals("NI", call("nope", null));
    }

    @Test public void locationAlert() {
        SharedPreferences p = a.getSharedPreferences("native_shared", Context.MODE_PRIVATE);
        // The dialog is shown and "none" is returned at once; the real answer arrives through the
        // callback when a button is clicked.
        assertEquals("none", call("getLocationAlertStatus", null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing() && shadowOf(d).getMessage().toString().startsWith("The Lumen app collects location"));
        // Accepting replies true and stores isStarted in the "native_shared" preferences.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(true, last);
        assertTrue(p.getBoolean("isStarted", false));
        assertEquals(true, call("getLocationAlertStatus", null));
        assertEquals(true, call("setLocationAlertStatus", false));
        assertFalse(p.getBoolean("isStarted", true));

        assertEquals("none", call("getLocationAlertStatus", null));
        // Declining replies false and opens a warning dialog, whose positive button finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(false, last);
        AlertDialog w = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(w).getMessage().toString().startsWith("By denying location access"));
        assertFalse(a.isFinishing());
        w.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test public void localNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A blank title is expected to be shown as "Lumen", and "identifier" supplies the channel
        // id.
        HashMap<String, Object> n = map("title", " ", "body", "B", "identifier", "ch", "userInfo", "u");
        assertEquals(0, call("showLocalNotification", n));
        // Without POST_NOTIFICATIONS, nothing is posted.
        assertEquals(0, shadowOf(nm).size());
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Predicts the next notification id from the shared request counter.
        int id = RequestCounterHolder.counter.get() + 1;
        assertEquals(0, call("showLocalNotification", n));
        Notification no = shadowOf(nm).getNotification(id);
        assertEquals(0x7f0c0002, no.getSmallIcon().getResId());
        assertEquals("Lumen B ch", no.extras.getString(Notification.EXTRA_TITLE) + " " + no.extras.getString(Notification.EXTRA_TEXT) + " " + no.getChannelId());
        Intent i = shadowOf(no.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName() + " u", i.getComponent().getClassName() + " " + i.getStringExtra("userInfo"));
        // The channel named by identifier is created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("ch").getImportance());
        n.remove("identifier");
        assertEquals(0, call("showLocalNotification", n));
        // Without an identifier, the notification count is expected to stay at 1.
        assertEquals(1, shadowOf(nm).size());
    }

    @Test public void engineWiring() {
        assertSame(a.plugin, a.messenger.handlers.get("method_channel_insomniac"));
        BinaryMessenger other = new BinaryMessenger();
        a.plugin.onAttachedToEngine(new PluginBinding(other));
        // Attaching to a second messenger registers no handler on it.
        assertTrue(other.handlers.isEmpty());
        new CrossroadsChangeNotifier(a.plugin, 0).run();
        new CrossroadsChangeNotifier(a.plugin, 1).run();
        // Notifier kind 0 sends grantsChanged and kind 1 sends walletChanged.
        assertEquals(List.of("grantsChanged:", "walletChanged:"), sent);
        assertSame(SdkProvider.getInstance(), SdkProvider.getInstance());
        // While the plugin is attached, starting any activity logs under the "LocalPlugin.class"
        // tag.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(ShadowLog.getLogsForTag("LocalPlugin.class").isEmpty());
        ShadowLog.clear();
        a.plugin.onDetachedFromEngine(new PluginBinding(a.messenger));
        // Detaching clears the channel, so later notifications send nothing and new activities log
        // nothing.
        assertNull(a.plugin.channel);
        new CrossroadsChangeNotifier(a.plugin, 1).run();
        assertEquals(2, sent.size());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("LocalPlugin.class").isEmpty());
    }

    @Test public void grantNotifiesAndRecreateDetaches() throws Exception {
        // The server rule gives r5 notification text and a qualification q5 with location f5.
        api.rules.put(new JSONObject(("{'id':'r5','name':'Five','distribution':[{'notifyTitle':'Got it','notifyMsgBg':'Five is yours',"
                + "'notifyIcon':'I'}],'qualifications':[{'id':'q5','locs':[{'id':'f5','lat':1,'lng':2,'radius':50}]}]}").replace('\'', '"')));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        call("tryToLoginCrossroads", "tok1");
        // Tokens are enqueued only after the qualification and token state have loaded, so the
        // grant can produce its notification.
        waitFor(() -> sdk.qualificationState.data != null && sdk.tokenStateCache.data != null);
        sdk.tokenManager.enqueueTokens(new TokenGroup("f5", List.of("r5")));
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification no = shadowOf(nm).getAllNotifications().get(0);
        // The notification joins the rule's notifyTitle and notifyMsgBg.
        assertEquals("Got it: Five is yours", no.extras.getString(Notification.EXTRA_TITLE) + ": " + no.extras.getString(Notification.EXTRA_TEXT));

        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = c.get();
        List<String> oldSent = new CopyOnWriteArrayList<>();
        old.messenger.engine = (m, r) -> oldSent.add(m.method);
        c.recreate();
        // After recreation the token manager is expected to hold two pending entries.
        assertEquals(2, sdk.tokenManager.pending.size());
        sdk.walletState.refresh();
        shadowOf(getMainLooper()).idle();
        // The replaced activity's messenger receives no wallet notifications after recreation.
        assertEquals(List.of(), oldSent);
        ShadowLog.clear();
        Robolectric.buildActivity(Activity.class).setup();
        // After recreation, starting an activity is expected to log twice under the tag.
        assertEquals(2, ShadowLog.getLogsForTag("LocalPlugin.class").size());
    }
}
