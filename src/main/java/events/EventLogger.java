/*
 * Keeps every analytics event in memory as a JSON object and echoes it to the Android log; the
 * three public methods taking parameters all lead to the same two-argument log.
 */
package events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records each analytics event (name, parameters, time) in memory and writes it to the log.
 */
public final class EventLogger {
    public final List<JSONObject> events = new ArrayList<>();

    public final void log(String name) {
        log(name, new JSONObject());
    }

    public final void log(String name, JSONObject params) {
        JSONObject event = new JSONObject();
        // A JSONException is ignored, so the event is still stored, possibly with fewer fields.
        try {
            event.put("name", name);
            // Parameters are copied by serializing and reparsing, so later edits to the caller's
            // object do not alter the stored event; null becomes an empty object.
            event.put("params", params == null ? new JSONObject() : new JSONObject(params.toString()));
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        // The list is an unsynchronized ArrayList, so each add is guarded by locking the list
        // itself.
        synchronized (events) {
            events.add(event);
        }
        Log.i("CrossroadsSDK", "Event " + name + " " + params);
    }

    public final void logWithParams(String name, JSONObject params) {
        log(name, params);
    }

    public final void logEvent(String name, JSONObject params) {
        log(name, params);
    }
}
