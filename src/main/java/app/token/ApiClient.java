/*
 * Builds and reads the JSON HTTP calls the token code makes. openConnection creates a connection
 * with common headers but sends nothing. putRequest adds the auth token and writes a JSON body.
 * readJson and readJsonObject then consume the response and disconnect on every path. The shared
 * INSTANCE holds authToken, which putRequest and both list tasks check before any authenticated
 * call, and each failure is logged under one tag and returned as null.
 */
package app.token;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * Sent as the Authorization header exactly as stored; while it is null, putRequest returns
     * null at once.
     */
    public String authToken = null;

    /**
     * Returns whatever top-level value the body holds (JSONObject, JSONArray, String, number,
     * Boolean or JSONObject.NULL), or null for an I/O failure, unparseable text or any status
     * other than 200, so 201 or 204 also give null.
     */
    public static Object readJson(HttpURLConnection httpURLConnection) {
        try {
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != 200) {
                Log.e("TokenSDK", "Response code: " + responseCode);
                return null;
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            StringBuilder sb = new StringBuilder();
            // Lines are rejoined with a newline so a body split over several lines parses as one
            // document; an empty body makes nextValue throw, giving null.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    sb.append('\n');
                } else {
                    return new JSONTokener(sb.toString()).nextValue();
                }
            }
        } catch (IOException unused) {
            Log.e("TokenSDK", "Error fetching remote data");
            return null;
        } catch (JSONException unused2) {
            Log.e("TokenSDK", "Error parsing response data");
            return null;
        } finally {
            // Runs after every return above, so the caller must not read from the connection
            // afterwards.
            httpURLConnection.disconnect();
        }
    }

    /**
     * Turns array and scalar bodies into null, so callers cannot tell them apart from a failed
     * request.
     */
    public static JSONObject readJsonObject(HttpURLConnection httpURLConnection) {
        Object readJson = readJson(httpURLConnection);
        if (readJson instanceof JSONObject) {
            return (JSONObject) readJson;
        }
        return null;
    }

    public static HttpURLConnection openConnection(String url, String method) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestProperty("accept", "application/json");
            if (method != null) {
                // setRequestMethod can throw ProtocolException, an IOException, which the second
                // catch handles; a null method leaves the default GET.
                httpURLConnection.setRequestMethod(method);
            }
            httpURLConnection.setRequestProperty("OSystem", "android");
            httpURLConnection.setRequestProperty("SDKVer", "1.5.4");
            // XXX prints the zone offset, and with the zone fixed to GMT that offset is written as
            // Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            httpURLConnection.setRequestProperty("CTime", simpleDateFormat.format(new Date()));
            return httpURLConnection;
        } catch (MalformedURLException unused) {
            Log.e("TokenSDK", "Error constructing remote URL");
            return null;
        } catch (IOException unused2) {
            Log.e("TokenSDK", "Error fetching remote connection");
            return null;
        }
    }

    /**
     * Builds a JSON body {key: value} and adds "qualId": qualId when qualId is not empty. Returns null
     * without a token or on any I/O or protocol error.
     */
    public final HttpURLConnection putRequest(String url, String value, String key, String qualId) {
        if (this.authToken == null) {
            return null;
        }
        HttpURLConnection connection = openConnection(url, "PUT");
        if (connection == null) {
            return null;
        }
        try {
            connection.setDoOutput(true);
            // All headers must be set before getOutputStream, which opens the connection.
            connection.setRequestProperty("Authorization", this.authToken);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream outputStream = connection.getOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            // Keys and values are quoted so they cannot break out of the JSON body.
            String body = "{" + JSONObject.quote(key) + ": " + JSONObject.quote(value);
            // qualId must be non-null. Example: key tokenId, value abc, qualId q1 writes
            // {"tokenId": "abc", "qualId": "q1"}; an empty qualId leaves that pair out.
            if (!qualId.isEmpty()) {
                body += ", \"qualId\": " + JSONObject.quote(qualId);
            }
            outputStreamWriter.write(body + "}");
            outputStreamWriter.close();
            outputStream.close();
            connection.connect();
            return connection;
        } catch (ProtocolException unused) {
            Log.e("TokenSDK", "Error constructing put request");
            return null;
        } catch (IOException unused2) {
            Log.e("TokenSDK", "Error writing to put request");
            return null;
        }
    }
}
