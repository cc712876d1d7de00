package app.geofence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import app.dispatch.CaseDispatcher;
import app.token.*;
import geoclient.FenceClient;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {
    static final String P = "android.permission.ACCESS_", FINE = P + "FINE_LOCATION", BG = P + "BACKGROUND_LOCATION",
            KEY = "tech.xroads.crossroadssdk.v1.";
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    SdkServices sdk = SdkServices.instance;
    GeofenceManager gm;
    FenceClient client;
    Trigger f2 = new Trigger("f2", List.of("t1", "t2"), 3, 4, 100f, true);
    TokenGroup away = new TokenGroup("f2", List.of("t1"));

    @Before public void setUp() throws Exception {
        File dir = new File(app.getFilesDir(), "crossroads");
        dir.mkdirs();
        Files.write(new File(dir, "rules").toPath(), ("V150{'tokens':[{'tokenId':'r1','mediaData':{'name':'N'}}],"
                + "'triggers':[{'id':'f1','tokenIds':['r1'],'lat':1,'lng':2,'radius':50,'dwell':true}],"
                + "'criteria':[{'qualId':'q1','tokenId':'r1','fences':['f1']}]}").replace('\'', '"').getBytes());
        shadowOf(app).grantPermissions(FINE, P + "COARSE_LOCATION", BG);
        sdk.requestQueue = null;
        ApiClient.INSTANCE.authToken = null;
        sdk.configure(app);
        gm = sdk.backgroundLocation;
        client = (FenceClient) gm.geofencingClient;
    }

    String events() {
        List<?> e = ((events.EventLogger) sdk.analytics.logger).events;
        synchronized (e) { return e.toString(); }
    }

    int permEvents() { return events().split("Location Permissions").length - 1; }

    static String logs() { return ShadowLog.getLogs().stream().map(l -> l.msg).toList().toString(); }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(c.getAsBoolean());
    }

    @Test public void createModes() {
        GeofenceManager g = new GeofenceManager(app, 1);
        assertEquals(List.of(), g.fences);
        assertTrue(g.geofencingClient instanceof FenceClient);
        assertEquals(-1, g.backgroundPermission);
        for (GeofenceManager o : new GeofenceManager[] {new GeofenceManager(app, 2), new GeofenceManager(app)}) {
            assertEquals("_androidx_security_master_key_", o.fences);
            assertNull(o.geofencingClient);
        }
    }

    @Test public void restoreStartStop() {
        assertFalse(gm.monitoringEnabled);
        assertTrue(client.fences.isEmpty());
        prefs.edit().putBoolean(KEY + "location_monitoring", true).putBoolean(KEY + "geo_collecting", false).commit();
        gm.restoreMonitoringState();
        assertTrue(gm.monitoringEnabled);
        assertFalse(gm.geoCollecting);
        assertEquals(0, gm.backgroundPermission);
        assertTrue(events().contains("\"name\":\"Location Permissions\",\"params\":{\"coarse\":0,\"fine\":0,\"background\":0}"));
        gm.startLocationMonitoring();
        assertEquals(Set.of("f1:r1"), client.fences.keySet());
        assertEquals(50f, client.fences.get("f1:r1").radius, 0);
        gm.stopLocationMonitoring();
        assertTrue(client.fences.isEmpty());
        assertFalse(prefs.getBoolean(KEY + "location_monitoring", true));
        gm.restoreMonitoringState();
        assertFalse(gm.monitoringEnabled);
    }

    @Test public void missingPermissionOnlyLogged() throws Exception {
        shadowOf(app).denyPermissions(FINE);
        gm.startLocationMonitoring();
        assertTrue(gm.monitoringEnabled);
        assertTrue(prefs.getBoolean(KEY + "location_monitoring", false));
        assertTrue(client.fences.isEmpty());
        assertTrue(logs().contains("Location monitoring does not have ACCESS_FINE_LOCATION"));
        waitFor(() -> logs().contains("Failure adding geofences: 1004: GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"));
        new CaseDispatcher(4).o(new Exception("gone"));
        assertTrue(logs().contains("Failure removing geofences: gone"));
    }

    @Test public void updateAndRegister() {
        gm.updateFences(new ArrayList<>(List.of(f2)));
        assertTrue(client.fences.isEmpty());
        gm.startLocationMonitoring();
        assertEquals(Set.of("f2:t1:t2"), client.fences.keySet());
        client.fences.clear();
        gm.updateFences(new ArrayList<>(List.of(f2)));
        assertTrue(client.fences.isEmpty());
        ArrayList<Trigger> two = new ArrayList<>(List.of(f2, new Trigger("f3", List.of("t"), 0, 0, 1f, true)));
        gm.updateFences(two);
        two.clear();
        assertEquals(Set.of("f2:t1:t2", "f3:t"), client.fences.keySet());
        ArrayList<Object> got = new ArrayList<>();
        gm.collectRegions(got);
        assertEquals(2, got.size());

        client.fences.clear();
        gm.fences = new ArrayList<>();
        gm.registerGeofences();
        assertTrue(client.fences.isEmpty());
        Object[][] bad = {{91.0, 0.0, 5f, "Invalid latitude: 91.0"}, {0.0, -181.0, 5f, "Invalid longitude: -181.0"},
                {0.0, 0.0, 0f, "Invalid radius: 0.0"}};
        for (Object[] b : bad) {
            gm.fences = new ArrayList<>(List.of(new Trigger("b", List.of("t"), (double) b[0], (double) b[1], (float) b[2], true)));
            try {
                gm.registerGeofences();
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals(b[3], e.getMessage());
            }
        }
        assertTrue(client.fences.isEmpty());
    }

    @Test public void transitionReachesTokenManager() throws Exception {
        ArrayList<Trigger> l = new ArrayList<>((List<Trigger>) gm.fences);
        l.add(f2);
        gm.updateFences(l);
        gm.startLocationMonitoring();
        assertTrue(client.deliver(1, "f2"));
        shadowOf(getMainLooper()).idle();
        assertTrue(sdk.identityStore.seen.contains(away));
        assertTrue(client.deliver(2, "f2"));
        shadowOf(getMainLooper()).idle();
        assertFalse(sdk.identityStore.seen.contains(away));
        assertFalse(client.deliver(1, "zz"));
        assertTrue(client.deliver(1, "f1"));
        waitFor(() -> events().contains("\"name\":\"Grant Token\",\"params\":{\"tokenId\":\"r1\",\"qualId\":\"q1\"}"));
    }

    @Test public void shutdownRestartsOnPermissionChange() {
        LocationMonitor lm = sdk.geofenceClient;
        lm.monitoringEnabled = true;
        lm.updateState(false);
        assertTrue(lm.listening);
        gm.startLocationMonitoring();
        int n = permEvents();
        sdk.shutdown();
        assertEquals(n, permEvents());
        assertFalse(lm.listening);
        shadowOf(app).denyPermissions(BG);
        sdk.shutdown();
        assertEquals(n + 1, permEvents());
        assertEquals(-1, gm.backgroundPermission);
        gm.stopLocationMonitoring();
        shadowOf(app).grantPermissions(BG);
        sdk.shutdown();
        assertEquals(n + 1, permEvents());
    }

    long t;

    void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setTime(t += 20_000);
        l.setElapsedRealtimeNanos(t * 1_000_000);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(l);
        shadowOf(getMainLooper()).idle();
    }

    @Test public void locationMonitorRegions() {
        LocationMonitor lm = sdk.geofenceClient;
        lm.monitoringEnabled = true;
        lm.collecting = true;
        lm.updateState(false);
        lm.setRegions(new ArrayList<>(List.of(f2)), true);
        fix(3, 4);
        assertTrue(sdk.identityStore.seen.contains(away));
        assertEquals(1, lm.pendingLocations.size());
        fix(5, 5);
        assertFalse(sdk.identityStore.seen.contains(away));
        prefs.edit().putBoolean(KEY + "location_service", false).putBoolean(KEY + "loc_collecting", false).commit();
        lm.refresh();
        assertFalse(lm.listening);
        assertFalse(lm.collecting);
        fix(3, 4);
        assertFalse(sdk.identityStore.seen.contains(away));
    }
}
