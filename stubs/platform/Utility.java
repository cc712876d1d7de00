// Stand-in for the Facebook SDK's internal Utility helpers.
package platform;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class Utility {
    private Utility() {}

    public static List<String> jsonArrayToStringList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static boolean areObjectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Expires every cookie set for the facebook.com domains. */
    public static void clearFacebookCookies(Context context) {
        // The context goes unused here; the SDK also creates and syncs a CookieSyncManager with it
        // before it reads each domain's cookies.
        CookieManager cookies = CookieManager.getInstance();
        for (String domain : new String[] {"facebook.com", ".facebook.com", "https://facebook.com", "https://.facebook.com"}) {
            String header = cookies.getCookie(domain);
            if (header == null) {
                continue;
            }
            for (String cookie : header.split(";")) {
                String name = cookie.split("=")[0].trim();
                cookies.setCookie(domain, name + "=; Expires=Sat, 01 Jan 2000 00:00:01 GMT");
            }
        }
        cookies.removeExpiredCookie();
    }
}
