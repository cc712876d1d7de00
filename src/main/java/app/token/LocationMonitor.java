/*
 * Tracks the device's position while monitoring is on and turns each fix into enter and leave
 * events for circular regions. refresh reads the stored flags and calls updateState, which
 * registers this object with the GPS or network provider according to the granted permission. Each
 * fix then reaches onLocationChanged, which measures the distance to every region. On entry it
 * queues the region's token group with the token manager, and on exit it removes it. The inside
 * set carries state from fix to fix, so an event fires only when a region's in/out result changes,
 * and setRegions trims that set whenever the regions are replaced.
 */
package app.token;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import permissions.PermissionStatus;

/**
 * Foreground location tracking. While monitoring is on, each fix is checked against the regions:
 * entering one queues its tokens with the token manager, leaving it drops them. When collecting,
 * the fixes are kept in pendingLocations.
 */
public final class LocationMonitor implements LocationListener {
    public interface Clock {
        long now();
    }

    /**
     * This is the time source for the log line in stop. It is a field so another Clock can be
     * assigned.
     */
    public Clock clock = System::currentTimeMillis;
    public final Context context;
    public boolean monitoringEnabled;
    public boolean collecting;
    /**
     * Fixes received while collecting is true are appended here; nothing in this class removes
     * them.
     */
    public final ArrayList<Location> pendingLocations = new ArrayList<>();
    public final ArrayList<Trigger> regions = new ArrayList<>();
    /** Ids of the regions that held the last fix. */
    public final HashSet<String> inside = new HashSet<>();
    /**
     * True while this object is registered with the LocationManager. It keeps updates from being
     * requested twice, and keeps removeUpdates from running when nothing was requested.
     */
    public boolean listening;

    public LocationMonitor(Context context) {
        this.context = context;
    }

    /** Reads the stored flags back and restarts updates to match them. */
    @SuppressWarnings("deprecation")
    public final void refresh() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored values win. The current field value is used only when the key is absent.
        monitoringEnabled = prefs.getBoolean("tech.xroads.crossroadssdk.v1.location_service", monitoringEnabled);
        collecting = prefs.getBoolean("tech.xroads.crossroadssdk.v1.loc_collecting", collecting);
        // restart is true, so running updates are removed and then requested again with the
        // provider chosen from the current permissions.
        updateState(true);
    }

    /** Starts or stops location updates to match monitoringEnabled; restart renews running updates. */
    public final synchronized void updateState(boolean restart) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Running updates are dropped when a restart is asked for or when monitoring has been
        // turned off.
        if (listening && (restart || !monitoringEnabled)) {
            manager.removeUpdates(this);
            listening = false;
        }
        // Nothing is started when monitoring is off, or when updates are still running because no
        // restart was asked for.
        if (!monitoringEnabled || listening) {
            return;
        }
        String provider;
        // Fine permission selects GPS; otherwise coarse permission selects the network provider.
        // With neither, nothing is requested and listening stays false.
        if (PermissionStatus.check(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (PermissionStatus.check(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.e("CrossroadsSDK", "Location updates need a location permission");
            return;
        }
        try {
            // Updates come at most every 10 seconds and after at least 10 metres of movement,
            // delivered on the main looper. listening is set only if the request did not throw.
            manager.requestLocationUpdates(provider, 10000L, 10.0F, this, Looper.getMainLooper());
            listening = true;
        } catch (RuntimeException e) {
            Log.e("CrossroadsSDK", "Location updates could not start: " + e.getMessage());
        }
    }

    /** Replaces the regions; reset also forgets which regions held the last fix. */
    public final synchronized void setRegions(ArrayList<Trigger> newRegions, boolean reset) {
        regions.clear();
        regions.addAll(newRegions);
        HashSet<String> ids = new HashSet<>();
        for (Trigger region : regions) {
            ids.add(region.id);
        }
        // With reset, the set empties, so the next fix inside any region fires an entry again.
        // Without it, only the ids of dropped regions are removed, so regions kept across an
        // update do not fire again.
        if (reset) {
            inside.clear();
        } else {
            inside.retainAll(ids);
        }
    }

    public final synchronized void stop(long now) {
        if (listening) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            listening = false;
            Log.d("CrossroadsSDK", "Location updates stopped at " + now);
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        // Collected fixes are kept whether or not any region matches.
        if (collecting) {
            pendingLocations.add(location);
        }
        TokenManager tokenManager = SdkServices.instance.tokenManager;
        // distanceBetween writes the distance in metres into element 0 of this array.
        float[] distance = new float[1];
        for (Trigger region : regions) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), region.lat, region.lng, distance);
            // A fix exactly on the edge counts as inside. For example, radius 50 and a distance of
            // 50.0 give in = true.
            boolean in = distance[0] <= region.radius;
            // add returns true only if the id was absent, so entry fires once until the fix
            // leaves. Likewise, remove returns true only if the id was present.
            if (in && inside.add(region.id)) {
                // Without a token manager the inside set still changes, so this entry is not
                // reported on a later fix.
                if (tokenManager != null) {
                    tokenManager.enqueueTokens(new TokenGroup(region.id, region.tokenIds));
                }
            } else if (!in && inside.remove(region.id)) {
                if (tokenManager != null) {
                    tokenManager.removeTokens(new TokenGroup(region.id, region.tokenIds));
                }
            }
        }
    }
}
