/*
 * Gathers the ten media fields of a token and turns them into a TokenMediaData.
 */
package media;

import app.token.TokenMediaData;

/**
 * Collects the media fields of a token.
 */
public final class MediaDataBuilder {
    public String name;
    public String description;
    public String thumbnail;
    public String idleVideo;
    public String appearVideo;
    public String revealVideo;
    public String devealVideo;
    public String idleVideoBackup;
    public String appearVideoBackup;
    public String groupName;

    public final TokenMediaData build() {
        // No field is required: any left unset reaches the constructor as null, and the argument
        // order differs from the field order.
        return new TokenMediaData(name, description, thumbnail, idleVideo, appearVideo, revealVideo, devealVideo,
                idleVideoBackup, appearVideoBackup, groupName);
    }
}
