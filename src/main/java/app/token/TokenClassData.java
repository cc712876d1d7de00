/*
 * An immutable token class record that pairs an id and its media with a notification flag and
 * texts, and writes them to JSON. TokenClassDataBuilder calls the constructor only after checking
 * that every field is set.
 */
package app.token;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A token class from the rules: its id, media and grant notification texts.
 */
public final class TokenClassData {
    public final String classTokenId;
    public final TokenMediaData mediaData;
    public final boolean showNotification;
    public final String notificationTitle;
    public final String notificationMessage;
    public final String notificationIcon;

    public TokenClassData(String classTokenId, TokenMediaData mediaData, boolean showNotification,
                          String notificationTitle, String notificationMessage, String notificationIcon) {
        this.classTokenId = classTokenId;
        this.mediaData = mediaData;
        this.showNotification = showNotification;
        this.notificationTitle = notificationTitle;
        this.notificationMessage = notificationMessage;
        this.notificationIcon = notificationIcon;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The class id is written under the key "tokenId", not "classTokenId".
            json.put("tokenId", classTokenId);
            // The media is nested as the JSON object its own toJson returns.
            json.put("mediaData", mediaData.toJson());
            json.put("showNotification", showNotification);
            json.put("notificationTitle", notificationTitle);
            json.put("notificationMessage", notificationMessage);
            json.put("notificationIcon", notificationIcon);
        } catch (JSONException e) {
        }
        // A JSONException from any put is swallowed, so the keys after the failing put may be
        // missing from the result.
        return json;
    }

    @Override
    public String toString() {
        return "TokenClassData{classTokenId=" + classTokenId + ", mediaData=" + mediaData + "}";
    }
}
