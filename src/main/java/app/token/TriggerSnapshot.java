/*
 * Snapshot holding a list of Trigger objects. copy builds a new list over the same triggers, and
 * toJson writes {"triggers": [...]} from each trigger's toJson.
 */
package app.token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TriggerSnapshot extends CacheSnapshot {
    public final List triggers;

    public TriggerSnapshot(ArrayList triggers) {
        this.triggers = triggers;
    }

    @Override // app.token.CacheSnapshot
    public final Object copy() {
        return new TriggerSnapshot(new ArrayList(this.triggers));
    }

    @Override // app.token.CacheSnapshot
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = this.triggers.iterator();
            while (it.hasNext()) {
                // A non-Trigger element throws ClassCastException, which the JSONException catch
                // does not cover.
                jSONArray.put(((Trigger) it.next()).toJson());
            }
            jSONObject.put("triggers", jSONArray);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
