/*
 * Holds ten strings that describe a token's media: name, description, thumbnail, group, and main
 * and backup video links. fromJson reads them from a JSON object by fixed key names, and toJson
 * writes the same keys back, so the two round-trip. TokenInfo reads these fields to pick its
 * videos and build its arrival lists, and calls isEmpty on several of them, so a missing link
 * shows up as an empty string rather than null.
 */
package app.token;

import org.json.JSONException;
import org.json.JSONObject;

import media.MediaDataBuilder;

/**
 * Медиаданные токена.
 */
public final class TokenMediaData {

    public final String name;
    public final String description;
    public final String thumbnail;
    public final String idleVideo;
    public final String appearVideo;
    public final String revealVideo;
    public final String devealVideo;
    /**
     * TokenInfo.fromTokens uses idleVideoBackup as the pause video. mergeWith falls back to local
     * copies of both backups when the main links are not cached.
     */
    public final String idleVideoBackup;
    public final String appearVideoBackup;
    public final String groupName;

    /**
     * No null checks are made here. equals and hashCode dereference every field, so all ten must
     * be non-null.
     */
    public TokenMediaData(String name,
                          String description,
                          String thumbnail,
                          String idleVideo,
                          String appearVideo,
                          String revealVideo,
                          String devealVideo,
                          String idleVideoBackup,
                          String appearVideoBackup,
                          String groupName) {
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.idleVideo = idleVideo;
        this.appearVideo = appearVideo;
        this.revealVideo = revealVideo;
        this.devealVideo = devealVideo;
        this.idleVideoBackup = idleVideoBackup;
        this.appearVideoBackup = appearVideoBackup;
        this.groupName = groupName;
    }

    /**
     * A null object gives null, which TokenStatus.fromJson passes on as absent media. optString
     * returns an empty string for a missing key, so each absent field becomes "" rather than null.
     */
    public static TokenMediaData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        final MediaDataBuilder builder = new MediaDataBuilder();
        final String name = jsonObject.optString("name");
        if (name == null) throw new NullPointerException("Null name");
        builder.name = name;
        final String description = jsonObject.optString("description");
        if (description == null) throw new NullPointerException("Null description");
        builder.description = description;
        final String thumbnail = jsonObject.optString("thumbnail");
        if (thumbnail == null) throw new NullPointerException("Null thumbnail");
        builder.thumbnail = thumbnail;
        final String idleVideo = jsonObject.optString("idleVideo");
        if (idleVideo == null) throw new NullPointerException("Null idleVideo");
        builder.idleVideo = idleVideo;
        final String appearVideo = jsonObject.optString("appearVideo");
        if (appearVideo == null) throw new NullPointerException("Null appearVideo");
        builder.appearVideo = appearVideo;
        final String revealVideo = jsonObject.optString("revealVideo");
        if (revealVideo == null) throw new NullPointerException("Null revealVideo");
        builder.revealVideo = revealVideo;
        final String devealVideo = jsonObject.optString("devealVideo");
        if (devealVideo == null) throw new NullPointerException("Null devealVideo");
        builder.devealVideo = devealVideo;
        final String idleVideoBackup = jsonObject.optString("idleVideoBackup");
        if (idleVideoBackup == null) throw new NullPointerException("Null idleVideoBackup");
        builder.idleVideoBackup = idleVideoBackup;
        final String appearVideoBackup = jsonObject.optString("appearVideoBackup");
        if (appearVideoBackup == null) throw new NullPointerException("Null appearVideoBackup");
        builder.appearVideoBackup = appearVideoBackup;
        final String groupName = jsonObject.optString("groupName");
        if (groupName == null) throw new NullPointerException("Null groupName");
        builder.groupName = groupName;
        return builder.build();
    }

    /**
     * putOpt leaves out any null value, and the keys match those that fromJson reads.
     */
    public final JSONObject toJson() {
        JSONObject mediaObject = new JSONObject();
        try {
            mediaObject.putOpt("name", name);
            mediaObject.putOpt("description", description);
            mediaObject.putOpt("thumbnail", thumbnail);
            mediaObject.putOpt("idleVideo", idleVideo);
            mediaObject.putOpt("appearVideo", appearVideo);
            mediaObject.putOpt("revealVideo", revealVideo);
            mediaObject.putOpt("devealVideo", devealVideo);
            mediaObject.putOpt("idleVideoBackup", idleVideoBackup);
            mediaObject.putOpt("appearVideoBackup", appearVideoBackup);
            mediaObject.putOpt("groupName", groupName);
        } catch (JSONException e) {
        }
        // A JSONException is caught with no action, so the object returned may be only partly
        // filled.
        return mediaObject;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TokenMediaData) {
            TokenMediaData that = (TokenMediaData) o;
            // All ten fields are compared with String.equals and no null checks.
            return this.name.equals(that.name)
                    && this.description.equals(that.description)
                    && this.thumbnail.equals(that.thumbnail)
                    && this.idleVideo.equals(that.idleVideo)
                    && this.appearVideo.equals(that.appearVideo)
                    && this.revealVideo.equals(that.revealVideo)
                    && this.devealVideo.equals(that.devealVideo)
                    && this.idleVideoBackup.equals(that.idleVideoBackup)
                    && this.appearVideoBackup.equals(that.appearVideoBackup)
                    && this.groupName.equals(that.groupName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 and XORs in each field's hash, in the same order as equals; int
        // overflow wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.description.hashCode();
        h *= 1000003;
        h ^= this.thumbnail.hashCode();
        h *= 1000003;
        h ^= this.idleVideo.hashCode();
        h *= 1000003;
        h ^= this.appearVideo.hashCode();
        h *= 1000003;
        h ^= this.revealVideo.hashCode();
        h *= 1000003;
        h ^= this.devealVideo.hashCode();
        h *= 1000003;
        h ^= this.idleVideoBackup.hashCode();
        h *= 1000003;
        h ^= this.appearVideoBackup.hashCode();
        h *= 1000003;
        h ^= this.groupName.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "TokenMediaData{"
                + "name=" + name + ", "
                + "description=" + description + ", "
                + "thumbnail=" + thumbnail + ", "
                + "idleVideo=" + idleVideo + ", "
                + "appearVideo=" + appearVideo + ", "
                + "revealVideo=" + revealVideo + ", "
                + "devealVideo=" + devealVideo + ", "
                + "idleVideoBackup=" + idleVideoBackup + ", "
                + "appearVideoBackup=" + appearVideoBackup + ", "
                + "groupName=" + groupName
                + "}";
    }

}
