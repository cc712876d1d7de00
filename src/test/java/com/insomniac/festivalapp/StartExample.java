/*
 * Prints a session of plug-in calls made through MainActivity's messenger against a fake wallet
 * server. For account tok1 the server holds one collected token, r1, and one granted token, r2.
 * Each call's result is printed, and so are the calls the plug-in makes to the engine. The
 * server's request list is printed at the end.
 */
package com.insomniac.festivalapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.platform.MethodCall;
import app.result.ResultCallback;
import app.token.ApiClient;
import app.token.SdkServices;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import webapi.WalletApiServer;

// Start: `mvn -B test -Dtest=StartExample`. Plays the UI engine against MainActivity.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    MainActivity a;

    /**
     * Sends the call on the method channel and prints its reply. It then idles the main looper 20
     * times 50 ms apart, about a second, so replies from background work can arrive.
     */
    void call(String method, Object args) throws InterruptedException {
        a.messenger.dispatch("method_channel_insomniac", new MethodCall(method, args), new ResultCallback() {
            public void success(Object r) { System.out.println(method + "(" + args + ") -> " + r); }
            public void notImplemented() { System.out.println(method + "(" + args + ") -> notImplemented"); }
        });
        for (int i = 0; i < 20; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(50); }
    }

    @Test public void start() throws Exception {
        WalletApiServer api = WalletApiServer.start();
        api.demoCodes.put("demo", "tok1");
        api.rules.put(new JSONObject("{\"id\":\"r1\",\"name\":\"Main Stage\"}"));
        api.locations.put(new JSONObject("{\"id\":\"L1\",\"lat\":36.27,\"lng\":-115.01,\"radius\":200}"));
        api.account("tok1").tokens.put("g1", new JSONObject("{\"tokenId\":\"r1\",\"globalTokenId\":\"g1\","
                + "\"tokenStatus\":\"collected\",\"tokenName\":\"Main Stage\",\"createdDate\":\"2026-01-01T00:00:00.000Z\"}"));
        api.account("tok1").tokens.put("g2", new JSONObject("{\"tokenId\":\"r2\",\"globalTokenId\":\"g2\","
                + "\"tokenStatus\":\"granted\",\"tokenName\":\"Early Bird\"}"));
        SdkServices.instance.requestQueue = null;
        ApiClient.INSTANCE.authToken = null;
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls from the plug-in to the engine are only printed.
        a.messenger.engine = (c, r) -> System.out.println("  plug-in -> engine: " + c.method + "(" + c.arguments + ")");
        // Identify granted token r2 with grant g2 for the grant lookup, collect and token lookup
        // calls.
        HashMap<String, Object> ids = new HashMap<>();
        ids.put("class_token_id", "r2");
        ids.put("global_token_id", "g2");
        call("isLoggedInCrossroads", null);
        call("tryToLoginCrossroads", "tok1");
        call("isLoggedInCrossroads", null);
        call("getMetricSystem", null);
        call("fetchWallet", null);
        call("fetchGrants", null);
        call("getResolvedGrantedToken", ids);
        call("collectToken", ids);
        call("fetchWallet", null);
        call("getResolvedToken", ids);
        // After logout the login state is asked again, then a method name the handler does not
        // know is sent.
        call("tryToLogoutCrossroads", null);
        call("isLoggedInCrossroads", null);
        call("noSuchMethod", null);
        System.out.println("server saw: " + api.requests);
        api.stop();
    }
}
