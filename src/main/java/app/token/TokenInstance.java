/*
 * Holds one received token instance: its id, an optional collection time and global id, optional
 * media data and optional hidden media. toJson writes these as a nested JSON object with the same
 * keys that TokenStatus.fromJson reads under instanceData. equals, hashCode and toString cover all
 * five fields.
 */
package app.token;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Данные экземпляра токена.
 */
public final class TokenInstance {

    /**
     * id токена
     */
    public final String tokenId;

    /**
     * Дата получения (может быть пустой)
     */
    public final Date collectTime;

    /**
     * Глобальный id токена (может быть null)
     */
    public final String globalTokenId;

    /**
     * Медиаданные экземпляра (могут быть null)
     */
    public final TokenMediaData mediaData;

    public final InstanceHiddenMedia hiddenMedia;

    public TokenInstance(String tokenId,
                         Date collectTime,
                         String globalTokenId,
                         TokenMediaData mediaData,
                         InstanceHiddenMedia hiddenMedia) {
        this.tokenId = tokenId;
        this.collectTime = collectTime;
        this.globalTokenId = globalTokenId;
        this.mediaData = mediaData;
        this.hiddenMedia = hiddenMedia;
    }

    /**
     * putOpt skips null values, and collectTime and mediaData are added only when present, so an
     * absent part leaves no key at all. collectTime is written as epoch milliseconds from getTime.
     */
    public final JSONObject toJson() {
        JSONObject instanceObject = new JSONObject();
        try {
            instanceObject.putOpt("tokenId", tokenId);
            if (this.collectTime != null) {
                instanceObject.put("collectTime", collectTime.getTime());
            }
            instanceObject.putOpt("globalTokenId", globalTokenId);
            if (this.mediaData != null) {
                instanceObject.put("mediaData", mediaData.toJson());
            }
            if (hiddenMedia != null) instanceObject.put("hiddenMedia", hiddenMedia.toJson());
        } catch (JSONException e) {
        }
        // A JSONException is caught with no action, so the returned object holds whichever keys
        // were written before it.
        return instanceObject;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TokenInstance) {
            TokenInstance that = (TokenInstance) o;
            // tokenId is compared without a null check, so it must be non-null; the other four
            // fields are compared null-safely.
            return this.tokenId.equals(that.tokenId)
                    && ((this.collectTime == null) ? (that.collectTime == null) : this.collectTime.equals(that.collectTime))
                    && ((this.globalTokenId == null) ? (that.globalTokenId == null) : this.globalTokenId.equals(that.globalTokenId))
                    && ((this.mediaData == null) ? (that.mediaData == null) : this.mediaData.equals(that.mediaData))
                    && ((this.hiddenMedia == null) ? (that.hiddenMedia == null) : this.hiddenMedia.equals(that.hiddenMedia));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme and field order as equals, with 0 for
        // each null field.
        int h = 1;
        h *= 1000003;
        h ^= this.tokenId.hashCode();
        h *= 1000003;
        h ^= this.collectTime == null ? 0 : this.collectTime.hashCode();
        h *= 1000003;
        h ^= this.globalTokenId == null ? 0 : this.globalTokenId.hashCode();
        h *= 1000003;
        h ^= this.mediaData == null ? 0 : this.mediaData.hashCode();
        h *= 1000003;
        h ^= (hiddenMedia == null) ? 0 : hiddenMedia.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "TokenInstance{"
                + "tokenId=" + tokenId + ", "
                + "collectTime=" + collectTime + ", "
                + "globalTokenId=" + globalTokenId + ", "
                + "mediaData=" + mediaData + ", "
                + "hiddenMedia=" + hiddenMedia
                + "}";
    }

}
