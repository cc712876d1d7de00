/*
 * Robolectric tests for GeofenceManager and LocationMonitor, both reached through the shared
 * SdkServices singleton. setUp writes a rules file before configure(), so the SDK starts with
 * trigger f1 for token r1 and criterion q1 linking them. It also grants all three location
 * permissions and clears the request queue and auth token that may remain from earlier tests. Each
 * test then acts on the manager or monitor. It checks the result through the FenceClient's
 * registered fence keys, the analytics event text, Robolectric log messages and the token
 * manager's seen set. Asynchronous work is drained with idle() or polled with waitFor().
 */
package app.geofence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.location.*;
import app.token.*;
import geoclient.FenceClient;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {
    /**
     * P is the shared permission prefix for FINE and BG, and KEY prefixes the preference names the
     * monitoring flags are stored under.
     */
    static final String P = "android.permission.ACCESS_", FINE = P + "FINE_LOCATION", BG = P + "BACKGROUND_LOCATION",
            KEY = "tech.xroads.crossroadssdk.v1.";
    android.app.Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
    SdkServices sdk = SdkServices.instance;
    GeofenceManager gm;
    FenceClient client;
    /**
     * f2 sits at latitude 3, longitude 4 with a 100 m radius, and away is the group in() looks for
     * in the seen set after f2 transitions.
     */
    Trigger f2 = new Trigger("f2", List.of("t1", "t2"), 3, 4, 100f, true);
    TokenGroup away = new TokenGroup("f2", List.of("t1"));

    @Before public void setUp() throws Exception {
        File dir = new File(app.getFilesDir(), "crossroads");
        dir.mkdirs();
        // Single quotes are swapped for double quotes to form JSON, and the text before the JSON
        // object is written unchanged.
        java.nio.file.Files.write(new File(dir, "rules").toPath(), ("V150{'tokens':[{'tokenId':'r1','mediaData':{'name':'N'}}],"
                + "'triggers':[{'id':'f1','tokenIds':['r1'],'lat':1,'lng':2,'radius':50,'dwell':true}],"
                + "'criteria':[{'qualId':'q1','tokenId':'r1','fences':['f1']}]}").replace('\'', '"').getBytes());
        // Every permission starts granted, and tests that need a missing one deny it themselves.
        shadowOf(app).grantPermissions(FINE, P + "COARSE_LOCATION", BG);
        // SdkServices.instance and ApiClient.INSTANCE outlive each test, so leftover queue and
        // login state is cleared before configure().
        sdk.requestQueue = null;
        ApiClient.INSTANCE.authToken = null;
        sdk.configure(app);
        gm = sdk.backgroundLocation;
        client = (FenceClient) gm.geofencingClient;
    }

    String events() {
        List<?> e = ((events.EventLogger) sdk.analytics.logger).events;
        // The logger's list is read under its own lock so the snapshot is not taken while another
        // thread appends.
        synchronized (e) { return e.toString(); }
    }

    /**
     * Counts occurrences: text holding the phrase twice splits into three pieces, giving 2.
     */
    int permEvents() { return events().split("Location Permissions").length - 1; }

    boolean in() { return sdk.tokenManager.seen.contains(away); }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    static String logs() { return org.robolectric.shadows.ShadowLog.getLogs().stream().map(l -> l.msg).toList().toString(); }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        // Polls up to 200 times with a 25 ms sleep, about 5 seconds, idling the main looper each
        // round, then asserts the final state.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { idle(); Thread.sleep(25); }
        assertTrue(c.getAsBoolean());
    }

    @Test public void createModes() {
        GeofenceManager g = new GeofenceManager(app, 1);
        // Mode 1 gives an empty fence list and backgroundPermission -1, concatenated here as
        // "[]-1".
        assertEquals("[]-1", "" + g.fences + g.backgroundPermission);
        assertTrue(g.geofencingClient instanceof FenceClient);
        assertEquals("_androidx_security_master_key_", new GeofenceManager(app, 2).fences);
        assertEquals("_androidx_security_master_key_", new GeofenceManager(app).fences);
    }

    @Test public void restoreStartStop() {
        assertFalse(gm.monitoringEnabled);
        assertTrue(client.fences.isEmpty());
        // Both flags are committed before restore, because restoreMonitoringState reads them from
        // preferences.
        prefs.edit().putBoolean(KEY + "location_monitoring", true).putBoolean(KEY + "geo_collecting", false).commit();
        gm.restoreMonitoringState();
        assertTrue(gm.monitoringEnabled);
        assertFalse(gm.geoCollecting);
        assertEquals(0, gm.backgroundPermission);
        assertTrue(events().contains("\"name\":\"Location Permissions\",\"params\":{\"coarse\":0,\"fine\":0,\"background\":0}"));
        gm.startLocationMonitoring();
        // A registered fence key is the trigger id followed by its token ids, joined by colons.
        assertEquals(Set.of("f1:r1"), client.fences.keySet());
        gm.stopLocationMonitoring();
        assertTrue(client.fences.isEmpty());
        // The default of true means this assertion only passes if stop stored an explicit false.
        assertFalse(prefs.getBoolean(KEY + "location_monitoring", true));
        gm.restoreMonitoringState();
        assertFalse(gm.monitoringEnabled);
    }

    @Test public void missingPermission() throws Exception {
        // With fine location denied, start still sets monitoringEnabled and logs the missing
        // permission, but no fence is registered.
        shadowOf(app).denyPermissions(FINE);
        gm.startLocationMonitoring();
        assertTrue(gm.monitoringEnabled);
        assertTrue(client.fences.isEmpty());
        assertTrue(logs().contains("Location monitoring does not have ACCESS_FINE_LOCATION"));
        // The 1004 insufficient-permission failure is logged asynchronously, so it is polled
        // rather than checked at once.
        waitFor(() -> logs().contains("Failure adding geofences: 1004: GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"));
        // The test expects that handing an exception to this dispatcher logs a removal failure
        // carrying the exception's message.
        new app.dispatch.CaseDispatcher(4).o(new Exception("gone"));
        assertTrue(logs().contains("Failure removing geofences: gone"));
    }

    @Test public void updateAndRegister() {
        gm.updateFences(new ArrayList<>(List.of(f2)));
        // Fences updated while monitoring is off are stored but not sent to the client.
        assertTrue(client.fences.isEmpty());
        gm.startLocationMonitoring();
        assertEquals(Set.of("f2:t1:t2"), client.fences.keySet());
        client.fences.clear();
        // Re-sending the same trigger list registers nothing, so the cleared map stays empty.
        gm.updateFences(new ArrayList<>(List.of(f2)));
        assertTrue(client.fences.isEmpty());
        ArrayList<Trigger> two = new ArrayList<>(List.of(f2, new Trigger("f3", List.of("t"), 0, 0, 1f, true)));
        gm.updateFences(two);
        // Clearing the caller's list afterwards does not alter what collectRegions later returns.
        two.clear();
        assertEquals(Set.of("f2:t1:t2", "f3:t"), client.fences.keySet());
        ArrayList<Trigger> got = new ArrayList<>();
        gm.collectRegions(got);
        assertEquals("f3", got.get(1).id);
        gm.fences = new ArrayList<>();
        gm.registerGeofences();
        // Each row is latitude, longitude, radius, and each has one value out of range: latitude
        // 91, longitude -181, radius 0.
        double[][] bad = {{91, 0, 5}, {0, -181, 5}, {0, 0, 0}};
        String[] msg = {"latitude: 91.0", "longitude: -181.0", "radius: 0.0"};
        for (int i = 0; i < 3; i++) {
            gm.fences = new ArrayList<>(List.of(new Trigger("b", List.of("t"), bad[i][0], bad[i][1], (float) bad[i][2], true)));
            try {
                gm.registerGeofences();
                fail();
            } catch (IllegalArgumentException e) {
                // The message names the failing field and its value, for example "Invalid
                // latitude: 91.0".
                assertEquals("Invalid " + msg[i], e.getMessage());
            }
        }
    }

    @Test public void transitions() throws Exception {
        // Starts from the rule-defined fence f1 so that both f1 and f2 are registered.
        ArrayList<Trigger> l = new ArrayList<>((List<Trigger>) gm.fences);
        l.add(f2);
        gm.updateFences(l);
        gm.startLocationMonitoring();
        // Transition 1 on f2 puts the group into seen, and transition 2 removes it; each takes
        // effect only after the main looper idles.
        assertTrue(client.deliver(1, "f2"));
        idle();
        assertTrue(in());
        assertTrue(client.deliver(2, "f2"));
        idle();
        assertFalse(in());
        assertTrue(client.deliver(1, "f1"));
        // Entering f1 eventually grants r1 under criterion q1, as defined in the rules file.
        waitFor(() -> events().contains("\"name\":\"Grant Token\",\"params\":{\"tokenId\":\"r1\",\"qualId\":\"q1\"}"));
    }

    @Test public void shutdownRestart() {
        LocationMonitor lm = sdk.geofenceClient;
        lm.monitoringEnabled = true;
        // With monitoringEnabled set, updateState(false) leaves the monitor listening.
        lm.updateState(false);
        assertTrue(lm.listening);
        gm.startLocationMonitoring();
        int n = permEvents();
        sdk.shutdown();
        // A shutdown with unchanged permissions logs no new Location Permissions event but stops
        // the monitor listening.
        assertEquals(n, permEvents());
        assertFalse(lm.listening);
        shadowOf(app).denyPermissions(BG);
        sdk.shutdown();
        // After background permission is denied, shutdown logs exactly one permission event and
        // backgroundPermission becomes -1.
        assertEquals(n + 1, permEvents());
        assertEquals(-1, gm.backgroundPermission);
        gm.stopLocationMonitoring();
        shadowOf(app).grantPermissions(BG);
        sdk.shutdown();
        // With monitoring stopped, regranting background permission and shutting down logs nothing
        // more.
        assertEquals(n + 1, permEvents());
    }

    /**
     * Simulated clock in nanoseconds shared by successive fix() calls.
     */
    long t;

    void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Each fix is stamped 20 s (20,000,000,000 ns) after the previous one, so every location
        // is newer than the last.
        l.setElapsedRealtimeNanos(t += 20_000_000_000L);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    @Test public void locationMonitor() {
        LocationMonitor lm = sdk.geofenceClient;
        lm.monitoringEnabled = true;
        lm.collecting = true;
        lm.updateState(false);
        lm.setRegions(new ArrayList<>(List.of(f2)), true);
        // (3, 4) is f2's centre, so the group enters seen, and because collecting is on the fix is
        // kept in pendingLocations.
        fix(3, 4);
        assertTrue(in());
        assertEquals(1, lm.pendingLocations.size());
        // (5, 5) lies more than two degrees from the centre, far outside the 100 m radius, so the
        // group leaves seen.
        fix(5, 5);
        assertFalse(in());
        // Clearing both preferences and calling refresh stops listening and collecting, so a later
        // fix at f2's centre has no effect.
        prefs.edit().putBoolean(KEY + "location_service", false).putBoolean(KEY + "loc_collecting", false).commit();
        lm.refresh();
        assertFalse(lm.listening);
        assertFalse(lm.collecting);
        fix(3, 4);
        assertFalse(in());
    }
}
