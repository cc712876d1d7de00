package app.token;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One cached state: copied before it is handed out and written to its file as JSON.
 */
public abstract class CacheSnapshot {
    public abstract Object copy();

    public abstract JSONObject toJson();

    /** The non-empty strings of the array; a missing array gives an empty list. */
    public static List<String> readIdList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String id = array.optString(i);
                if (!id.isEmpty()) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    /** Epoch-millisecond numbers as dates; a missing array gives an empty list. */
    public static List<Date> readTimeList(JSONArray array) {
        ArrayList<Date> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new Date(array.optLong(i)));
            }
        }
        return list;
    }

    static JSONArray timesToJson(List<Date> times) {
        JSONArray array = new JSONArray();
        for (Date time : times) {
            array.put(time.getTime());
        }
        return array;
    }
}
