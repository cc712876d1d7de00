// Stand-in for the webview plugin's pigeon registrar: the engine messenger and the message codec.
package T6;

import D6.n_2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class V_2 {
    public final Object a;

    public V_2(Object messenger) {
        this.a = messenger;
    }

    /** A codec sending lists as JSON arrays; objects go as their string form. */
    public n_2 d() {
        return new n_2() {
            @Override
            public ByteBuffer encodeMessage(Object message) {
                JSONArray array = new JSONArray();
                for (Object element : (List) message) {
                    // Elements go as strings, so values come back as strings; the plugin's
                    // StandardMessageCodec-based codec keeps each value's type.
                    array.put(element == null ? JSONObject.NULL : String.valueOf(element));
                }
                return ByteBuffer.wrap(array.toString().getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public Object decodeMessage(ByteBuffer message) {
                if (message == null) {
                    return null;
                }
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                try {
                    JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
                    List list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.isNull(i) ? null : array.get(i));
                    }
                    return list;
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }
}
