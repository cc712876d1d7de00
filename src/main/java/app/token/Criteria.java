/*
 * Holds one qualification and writes it as the JSON object kept in the token cache, under keys
 * that differ from the field names. toJson turns each string list into a JSON array and each date
 * list into an array of epoch milliseconds.
 */
package app.token;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One qualification of a rule: the fences, prior tokens, wristbands and time windows that earn
 * the rule's token. Empty lists do not constrain.
 */
public final class Criteria {
    public final String id;
    public final String ruleId;
    public final List<String> locations;
    public final List<String> prior;
    public final List<String> wristbands;
    public final List<Date> starts;
    public final List<Date> ends;

    public Criteria(String id, String ruleId, List<String> locations, List<String> prior, List<String> wristbands,
                    List<Date> starts, List<Date> ends) {
        this.id = id;
        this.ruleId = ruleId;
        this.locations = locations;
        this.prior = prior;
        this.wristbands = wristbands;
        this.starts = starts;
        this.ends = ends;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Keys map as follows: id goes under "qualId", ruleId under "tokenId", locations under
            // "fences" and prior under "preconditions".
            json.put("qualId", id);
            json.put("tokenId", ruleId);
            json.put("fences", new JSONArray(locations));
            json.put("preconditions", new JSONArray(prior));
            json.put("wristbands", new JSONArray(wristbands));
            // A start of Date(60000) is written as 60000, which CacheSnapshot.readTimeList turns
            // back into the same date.
            json.put("startTimes", CacheSnapshot.timesToJson(starts));
            json.put("endTimes", CacheSnapshot.timesToJson(ends));
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so the returned object can lack the keys from the failing
        // put onward.
        return json;
    }
}
