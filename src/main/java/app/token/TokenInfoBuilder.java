/*
 * A mutable set of fields that build copies as they are into a TokenInfo. No field is checked, so
 * unset fields pass through as null.
 */
package app.token;

import java.util.Date;
import java.util.List;

/**
 * Collects the fields of a TokenInfo.
 */
public final class TokenInfoBuilder {
    public String classTokenId;
    public String globalTokenId;
    public String name;
    public String description;
    public String thumbnail;
    public String video;
    public String pauseVideo;
    public String revealVideo;
    public String devealVideo;
    public List arrivalVideos;
    public String groupName;
    public Date collectTime;
    public InstanceHiddenMedia hiddenMedia;

    /**
     * The argument order must match the TokenInfo constructor. Most parameters are Strings, so a
     * swapped pair would still compile.
     */
    public final TokenInfo build() {
        return new TokenInfo(classTokenId, globalTokenId, name, description, thumbnail, video, pauseVideo, revealVideo,
                devealVideo, arrivalVideos, groupName, collectTime, hiddenMedia);
    }
}
