/*
 * Snapshot of the queued TokenStatus requests. copy makes a new list over the same elements, and
 * toJson writes {"requests": [...]} from each element's own toJson. TokenSyncTask treats element 0
 * as the next request.
 */
package app.token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSnapshot extends CacheSnapshot {
    public final List requests;

    public RequestSnapshot(ArrayList requests) {
        this.requests = requests;
    }

    @Override // app.token.CacheSnapshot
    public final Object copy() {
        return new RequestSnapshot(new ArrayList(this.requests));
    }

    @Override // app.token.CacheSnapshot
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = this.requests.iterator();
            while (it.hasNext()) {
                // Elements must be TokenStatus; any other type throws ClassCastException, which
                // the JSONException catch does not cover.
                jSONArray.put(((TokenStatus) it.next()).toJson());
            }
            jSONObject.put("requests", jSONArray);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
