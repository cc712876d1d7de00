/*
 * Pairs a token's id with a qualifier string, its grant state and the data of a received instance,
 * and converts all of this to and from JSON. fromJson maps the status string to a GrantState and
 * parses the optional instanceData object into a TokenInstance with its media and hidden media. It
 * then assembles the result through TokenStatusBuilder. toJson writes the same keys back. equals,
 * hashCode and toString cover all four fields.
 */
package app.token;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import model.TokenStatusBuilder;

/**
 * Идентификатор токена, статус приобретения ({@link GrantState}) и данные экземпляра.
 */
public final class TokenStatus {

    /**
     * id токена
     */
    public final TokenId tokenId;

    /**
     * May be null; toJson then leaves the key out, and fromJson reads a missing key as an empty
     * string.
     */
    public final String qualId;
    /**
     * @see GrantState
     */
    public final GrantState status;
    /**
     * Данные полученного экземпляра
     */
    public final TokenInstance instanceData;

    /**
     * tokenId and status must be non-null, because toJson, equals and hashCode dereference them.
     */
    public TokenStatus(TokenId tokenId,
                       String qualId,
                       GrantState status,
                       TokenInstance instanceData) {
        this.tokenId = tokenId;
        this.qualId = qualId;
        this.status = status;
        this.instanceData = instanceData;
    }

    /**
     * Получение {@link TokenStatus} из json-объекта
     * <pre>
     * {@code
     *
     * {
     *   tokenId:
     *   globalTokenId:
     *   qualId:
     *   status:
     *   instanceData: {
     *      tokenId:
     *      globalTokenId:
     *      collectTime:
     *      mediaData: {
     *        name:
     *        description:
     *        groupName:
     *        thumbnail:
     *        idleVideo:
     *        idleVideoBackup:
     *        appearVideo:
     *        appearVideoBackup:
     *        revealVideo:
     *        devealVideo:
     *      }
     *      hiddenMedia: {
     *        idleMedia:
     *        introVideo:
     *        outroVideo:
     *        displayText:
     *      }
     *   }
     * }
     * }
     * </pre>
     *
     * @param jsonObject json-объект {@link TokenStatus}
     * @return Объект {@link TokenStatus}
     */
    public static TokenStatus fromJson(final JSONObject jsonObject) {
        // A missing status key reads as an empty string and falls through to the default case.
        final String status = jsonObject.optString("status");

        GrantState kind;
        // Matching is case-sensitive on the exact names, and any unknown value becomes NONE.
        // Example: "granted" in lower case yields NONE.
        switch (status) {
            case "NONE":
                kind = GrantState.NONE;
                break;
            case "COLLECTING":
                kind = GrantState.COLLECTING;
                break;
            case "GRANTED":
                kind = GrantState.GRANTED;
                break;
            case "DELETED":
                kind = GrantState.DELETED;
                break;
            case "READY_TO_GRANT":
                kind = GrantState.READY_TO_GRANT;
                break;
            case "GRANTING":
                kind = GrantState.GRANTING;
                break;
            case "DELETING":
                kind = GrantState.DELETING;
                break;
            case "COLLECTED":
                kind = GrantState.COLLECTED;
                break;
            default:
                // Статус по умолчанию
                kind = GrantState.NONE;
        }

        // Without an instanceData object, the result carries a null instance.
        final JSONObject instanceData = jsonObject.optJSONObject("instanceData");

        TokenInstance value = null;
        if (instanceData != null) {

            // optString gives an empty string for a missing key; for globalTokenId, that empty
            // string is turned into null further down.
            final String globalTokenId = instanceData.optString("globalTokenId");
            final String instanceTokenId = instanceData.optString("tokenId");
            if (instanceTokenId == null) throw new NullPointerException("Null tokenId");

            Date date = null;
            // collectTime is read only when the key exists. optLong yields 0 for a value it cannot
            // parse, and any value of 0 or below gives no date. Example: 1500 gives a Date 1500 ms
            // after the epoch, while 0 or -5 give null.
            if (instanceData.has("collectTime")) {
                long dateLong = instanceData.optLong("collectTime");
                date = (dateLong > 0) ? new Date(dateLong) : null;
            }

            final String instanceGlobalTokenId = globalTokenId.isEmpty() ? null : globalTokenId;
            // TokenMediaData.fromJson returns null when mediaData is missing or is not an object.
            final TokenMediaData mediaData = TokenMediaData.fromJson(instanceData.optJSONObject("mediaData"));

            InstanceHiddenMedia hiddenMedia = null;
            // Hidden media is built only when the key holds an object; its missing string fields
            // read as empty strings.
            final JSONObject hiddenMediaObject = instanceData.optJSONObject("hiddenMedia");
            if (hiddenMediaObject != null) {
                final TokenStatusBuilder hiddenBuilder = new TokenStatusBuilder(20);
                final String idleMedia = hiddenMediaObject.optString("idleMedia");
                if (idleMedia == null) throw new NullPointerException("Null idleMedia");
                hiddenBuilder.url = idleMedia;
                final String introVideo = hiddenMediaObject.optString("introVideo");
                if (introVideo == null) throw new NullPointerException("Null introVideo");
                hiddenBuilder.intro = introVideo;
                final String outroVideo = hiddenMediaObject.optString("outroVideo");
                if (outroVideo == null) throw new NullPointerException("Null outroVideo");
                hiddenBuilder.outro = outroVideo;
                final String displayText = hiddenMediaObject.optString("displayText");
                if (displayText == null) throw new NullPointerException("Null displayText");
                hiddenBuilder.extra = displayText;
                hiddenMedia = hiddenBuilder.buildHidden();
            }

            value = new TokenInstance(instanceTokenId, date, instanceGlobalTokenId, mediaData, hiddenMedia);
        }

        // Top-level ids are passed as read, so a missing globalTokenId reaches TokenId.of as an
        // empty string. The instance's globalTokenId, by contrast, is mapped to null.
        final TokenId tokenId = TokenId.of(jsonObject.optString("tokenId"), jsonObject.optString("globalTokenId"));
        final TokenStatusBuilder builder = new TokenStatusBuilder(21);
        builder.setTokenId(tokenId);
        builder.url = jsonObject.optString("qualId");
        builder.setGrantState(kind);
        builder.extra = value;
        return builder.build();
    }

    /**
     * Сериализация {@link TokenStatus} в json-объект
     *
     * @return Сериализуемый объект {@link TokenStatus}
     */
    public final JSONObject toJson() {
        TokenId tokenId = this.tokenId;
        JSONObject tokenStatusObject = new JSONObject();
        try {
            // putOpt drops null ids, so a TokenId with a null global id writes no globalTokenId
            // key.
            tokenStatusObject.putOpt("tokenId", tokenId.tokenId);
            tokenStatusObject.putOpt("globalTokenId", tokenId.globalTokenId);
            if (qualId != null) tokenStatusObject.putOpt("qualId", qualId);
            // The GrantState object is stored as it is. fromJson reads it back through optString,
            // which uses its string form, so that form has to match one of the case labels there.
            tokenStatusObject.put("status", status);
            if (instanceData != null) tokenStatusObject.putOpt("instanceData", instanceData.toJson());
        } catch (JSONException e) {
        }
        // A JSONException is caught with no action, leaving only the keys written before it.
        return tokenStatusObject;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TokenStatus) {
            TokenStatus that = (TokenStatus) o;
            // tokenId and status are compared without null checks; qualId and instanceData are
            // compared null-safely.
            return this.tokenId.equals(that.tokenId)
                    && ((this.qualId == null) ? (that.qualId == null) : this.qualId.equals(that.qualId))
                    && this.status.equals(that.status)
                    && ((this.instanceData == null) ? (that.instanceData == null) : this.instanceData.equals(that.instanceData));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as equals, in the same field order,
        // with 0 for null qualId or instanceData.
        int h = 1;
        h *= 1000003;
        h ^= this.tokenId.hashCode();
        h *= 1000003;
        h ^= (this.qualId == null) ? 0 : this.qualId.hashCode();
        h *= 1000003;
        h ^= this.status.hashCode();
        h *= 1000003;
        h ^= (this.instanceData == null) ? 0 : this.instanceData.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "TokenStatus{"
                + "tokenId=" + tokenId + ", "
                + "qualId=" + qualId + ", "
                + "status=" + status + ", "
                + "instanceData=" + instanceData
                + "}";
    }

}
