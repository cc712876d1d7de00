// Stand-in for the Facebook SDK's AuthenticationToken (an OpenID token string).
package facebook;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationToken implements Serializable {
    public final String token;

    /**
     * Unlike the SDK, this takes no nonce and neither parses nor verifies the token.
     */
    public AuthenticationToken(String token) {
        this.token = token;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("token_string", token);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AuthenticationToken && token.equals(((AuthenticationToken) other).token);
    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }
}
