// Stand-in for the SDK's wallet web API (sdkv2.api.example, sdkv2.wallet.example, api.sdk.example).
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small HTTP server on the loopback address that keeps the API's state: the active rules and
 * locations, the demo login codes and, per auth token, the wallet (wristbands and tokens with
 * their status) and the tokens collected, removed and granted. start() also points every
 * https://*.example URL at it, so the SDK's URLs stay as written.
 */
public final class WalletApiServer {
    /** System property holding the port of the running server (read by the URL handler). */
    public static final String PORT_PROPERTY = "webapi.port";

    public final HttpServer server;
    public final JSONArray rules = new JSONArray();
    public final JSONArray locations = new JSONArray();
    /** Demo login code to the sdkToken it yields. */
    public final Map<String, String> demoCodes = new HashMap<>();
    /** Auth token to that user's account. */
    public final Map<String, Account> accounts = new HashMap<>();
    /** "METHOD path" of each request received, in order. */
    public final List<String> requests = new ArrayList<>();
    private int nextGlobalId = 1;

    /** One user's wallet. Tokens are keyed by global token id. */
    public static final class Account {
        public final JSONArray wristbands = new JSONArray();
        public final Map<String, JSONObject> tokens = new LinkedHashMap<>();
        public final List<String> collected = new ArrayList<>();
        public final List<String> removed = new ArrayList<>();
        public final List<String> granted = new ArrayList<>();
        public String trackingId = "";
    }

    private WalletApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server, makes it the one *.example URLs reach, and installs the URL handler once. */
    public static synchronized WalletApiServer start() throws IOException {
        WalletApiServer api = new WalletApiServer();
        System.setProperty(PORT_PROPERTY, String.valueOf(api.server.getAddress().getPort()));
        // Once per JVM (the factory outlives test sandboxes; it reads the port property each time).
        if (!"true".equals(System.getProperty("webapi.installed"))) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new ExampleHosts() : null);
            System.setProperty("webapi.installed", "true");
        }
        return api;
    }

    public final void stop() {
        server.stop(0);
    }

    /** The account of an auth token, created empty on first use. */
    public final synchronized Account account(String authToken) {
        return accounts.computeIfAbsent(authToken, k -> new Account());
    }

    /** Routes https://*.example to this server over plain http; other https hosts are not served here. */
    static final class ExampleHosts extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String port = System.getProperty(PORT_PROPERTY);
            if (!url.getHost().endsWith(".example") || port == null) {
                throw new IOException("No route to " + url.getHost() + " in this build");
            }
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            return new URL("http", host, Integer.parseInt(port), url.getFile()).openConnection();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            synchronized (this) {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getRawPath();
                requests.add(method + " " + path);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Account account = auth == null ? null : accounts.get(auth);
                if (method.equals("PUT") && path.startsWith("/api/auth/appAuth/")) {
                    body = login(path.substring("/api/auth/appAuth/".length()));
                } else if (account == null) {
                    code = 401;
                    body = new JSONObject().put("error", "Not authorised");
                } else if (method.equals("GET") && path.equals("/api/wallet/get")) {
                    body = wallet(account);
                } else if (method.equals("GET") && path.equals("/api/token/getActive")) {
                    body = new JSONObject().put("tokens", new JSONArray(rules.toString()));
                } else if (method.equals("GET") && path.equals("/api/token/getActiveLocations")) {
                    body = new JSONObject().put("locs", new JSONArray(locations.toString()));
                } else if (method.equals("PUT") && path.startsWith("/api/wallet/")) {
                    body = change(account, path.substring("/api/wallet/".length()), new JSONObject(read(exchange.getRequestBody())));
                } else {
                    code = 404;
                    body = new JSONObject().put("error", "Not found");
                }
            }
        } catch (JSONException e) {
            code = 400;
            body = "{\"error\": \"Bad request\"}";
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** appAuth/<appId>&<secret>&reference&<code>: a known demo code yields its sdkToken. */
    private JSONObject login(String args) throws JSONException {
        String[] parts = args.split("&");
        String sdkToken = demoCodes.get(parts[parts.length - 1]);
        if (sdkToken == null) {
            return new JSONObject().put("error", "Unknown code");
        }
        account(sdkToken);
        return new JSONObject().put("sdkToken", sdkToken);
    }

    private JSONObject wallet(Account account) throws JSONException {
        JSONObject json = new JSONObject();
        if (!account.trackingId.isEmpty()) {
            json.put("trackingId", account.trackingId);
        }
        json.put("wristbands", new JSONArray(account.wristbands.toString()));
        JSONArray tokens = new JSONArray();
        for (JSONObject token : account.tokens.values()) {
            tokens.put(new JSONObject(token.toString()));
        }
        return json.put("tokens", tokens);
    }

    /** collectToken, removeToken and grantToken, by globalTokenId or (class) tokenId. */
    private JSONObject change(Account account, String action, JSONObject request) throws JSONException {
        String globalId = request.optString("globalTokenId");
        String tokenId = request.optString("tokenId");
        JSONObject token = globalId.isEmpty() ? null : account.tokens.get(globalId);
        if (token == null && !tokenId.isEmpty()) {
            for (JSONObject held : account.tokens.values()) {
                if (held.optString("tokenId").equals(tokenId)) {
                    token = held;
                }
            }
        }
        switch (action) {
            case "grantToken": {
                JSONObject rule = rule(tokenId);
                if (rule == null) {
                    return new JSONObject().put("error", "Unknown token " + tokenId);
                }
                if (token == null) {
                    token = fromRule(account, rule);
                    account.tokens.put(token.getString("globalTokenId"), token);
                }
                token.put("tokenStatus", "granted");
                token.put("qualId", request.optString("qualId"));
                account.granted.add(token.getString("globalTokenId"));
                return token;
            }
            case "collectToken": {
                if (token == null) {
                    JSONObject rule = rule(tokenId);
                    if (rule == null) {
                        return new JSONObject().put("error", "Unknown token");
                    }
                    token = fromRule(account, rule);
                    account.tokens.put(token.getString("globalTokenId"), token);
                }
                token.put("tokenStatus", "collected");
                account.collected.add(token.getString("globalTokenId"));
                return token;
            }
            case "removeToken": {
                if (token == null) {
                    return new JSONObject().put("error", "Unknown token");
                }
                account.tokens.remove(token.getString("globalTokenId"));
                account.removed.add(token.getString("globalTokenId"));
                return new JSONObject().put("removed", token.getString("globalTokenId"));
            }
            default:
                return new JSONObject().put("error", "Unknown action " + action);
        }
    }

    private JSONObject rule(String id) {
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule != null && rule.optString("id").equals(id)) {
                return rule;
            }
        }
        return null;
    }

    /** A new wallet instance of a rule's token, with the rule's media and a global id the account does not hold. */
    private JSONObject fromRule(Account account, JSONObject rule) throws JSONException {
        JSONObject token = new JSONObject();
        token.put("tokenId", rule.getString("id"));
        while (account.tokens.containsKey("g" + nextGlobalId)) {
            nextGlobalId++;
        }
        token.put("globalTokenId", "g" + (nextGlobalId++));
        token.put("createdDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date()));
        token.put("tokenName", rule.optString("name"));
        token.put("tokenDesc", rule.optString("desc"));
        token.put("imgStatic", rule.optString("imgStatic"));
        token.put("movDetail", rule.optString("movDetail"));
        token.put("campaignName", rule.optString("campaignName"));
        return token;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }
}
