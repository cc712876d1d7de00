package util;

import org.json.JSONObject;

/**
 * JSON reading helpers of the SDK.
 */
public final class JsonUtil {
    /** The value under key as a string; "" when absent or JSON null. */
    public static String readString(String key, JSONObject object) {
        if (!object.has(key) || object.isNull(key)) {
            return "";
        }
        return String.valueOf(object.opt(key));
    }
}
