/*
 * Snapshot of wallet data: token classes, triggers and criteria, each in its own list. copy gives
 * new lists that share the elements, and toJson writes them as the arrays tokens, triggers and
 * criteria. TokenManager.notifyGranted reads tokens to find grant candidates and the matching
 * TokenClassData.
 */
package app.token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletSnapshot extends CacheSnapshot {
    public final List criteria;
    public final List tokens;
    public final List triggers;

    public WalletSnapshot(ArrayList tokens, ArrayList triggers, ArrayList criteria) {
        this.tokens = tokens;
        this.triggers = triggers;
        this.criteria = criteria;
    }

    @Override // app.token.CacheSnapshot
    public final Object copy() {
        return new WalletSnapshot(new ArrayList(this.tokens), new ArrayList(this.triggers), new ArrayList(this.criteria));
    }

    @Override // app.token.CacheSnapshot
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        // If a put throws JSONException, keys already written stay and the partial object is
        // returned.
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = this.tokens.iterator();
            while (it.hasNext()) {
                // Each list must hold its own element type; a wrong element throws
                // ClassCastException, which the catch does not cover.
                jSONArray.put(((TokenClassData) it.next()).toJson());
            }
            jSONObject.put("tokens", jSONArray);
            JSONArray jSONArray2 = new JSONArray();
            Iterator it2 = this.triggers.iterator();
            while (it2.hasNext()) {
                jSONArray2.put(((Trigger) it2.next()).toJson());
            }
            jSONObject.put("triggers", jSONArray2);
            JSONArray jSONArray3 = new JSONArray();
            Iterator it3 = this.criteria.iterator();
            while (it3.hasNext()) {
                jSONArray3.put(((Criteria) it3.next()).toJson());
            }
            jSONObject.put("criteria", jSONArray3);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
