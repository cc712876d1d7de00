// Stand-in for the preferences data store's serializer: a key/value map stored as JSON text.
package preferences;

import app.io.MeasurementContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesCodec implements MeasurementContext {
    public static final PreferencesCodec INSTANCE = new PreferencesCodec();

    @Override
    public Object getDefaultValue() {
        return new LinkedHashMap<String, Object>();
    }

    @Override
    public Object readFrom(InputStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = input.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, Object> prefs = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(buffer.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                prefs.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // The data store library throws CorruptionException, an IOException subclass that its
            // corruption handler acts on; this plain IOException does not reach that handler.
            throw new IOException("Unable to parse preferences proto.", e);
        }
        return prefs;
    }

    @Override
    public void writeTo(Object value, OutputStream output) throws IOException {
        output.write(new JSONObject((Map) value).toString().getBytes(StandardCharsets.UTF_8));
    }
}
