/*
 * Converts a TokenInfo into a map of parameters with fixed string keys and nests the token's
 * hidden media as a map of its own. The class also holds a process-wide value created through
 * NullChecks.lazy in synchronized mode with DefaultMediaFactory. Each instance carries a
 * PathSupport object in mutex, and its wallet and grants references start null.
 */
package app.media;

import app.token.GrantStore;
import app.token.InstanceHiddenMedia;
import app.token.TokenInfo;

import collections.MapBuilders;
import collections.NullToken;

import core.ValuePair;

import app.wallet.HiddenMediaBuilder;

import java.util.Date;
import java.util.Map;

import kotlinhelpers.NullChecks;

public final class MediaMetadataMapper {
    /**
     * Set once when the class loads; building the value is handed to NullChecks.lazy with
     * DefaultMediaFactory as the producer.
     */
    public static final core.SdkGlobals globals;
    public final shared.PathSupport mutex;
    public HiddenMediaBuilder wallet;
    public GrantStore grants;

    static {
        globals = NullChecks.lazy(core.ThreadSafetyMode.SYNCHRONIZED, DefaultMediaFactory.INSTANCE);
    }

    public MediaMetadataMapper() {
        this.mutex = new shared.PathSupport();
    }

    /**
     * Reads tokenInfo without changing it; only collectTime, globalTokenId and hiddenMedia get
     * null handling, and every other field goes into the map as it is, null included.
     */
    public static Map toParamsMap(TokenInfo tokenInfo) {
        Map map;
        Date collectTime = tokenInfo.collectTime;
        // A missing collect time becomes 0 rather than a missing key; for example, a null date
        // gives collect_time = 0L, while a set date gives its epoch milliseconds.
        long time = collectTime != null ? collectTime.getTime() : 0L;
        String globalTokenId = tokenInfo.globalTokenId;
        if (globalTokenId == null) {
            globalTokenId = "";
        }
        // Thirteen slots: twelve direct fields, with hidden_media last at index 12, so adding a
        // key means enlarging this array.
        ValuePair[] pairs = new ValuePair[13];
        pairs[0] = new ValuePair("class_token_id", tokenInfo.classTokenId);
        pairs[1] = new ValuePair("name", tokenInfo.name);
        pairs[2] = new ValuePair("desc", tokenInfo.description);
        pairs[3] = new ValuePair("thumbnail", tokenInfo.thumbnail);
        pairs[4] = new ValuePair("video", tokenInfo.video);
        pairs[5] = new ValuePair("pause_video", tokenInfo.pauseVideo);
        pairs[6] = new ValuePair("arrival_videos", tokenInfo.arrivalVideos);
        pairs[7] = new ValuePair("group_name", tokenInfo.groupName);
        pairs[8] = new ValuePair("collect_time", Long.valueOf(time));
        pairs[9] = new ValuePair("global_token_id", globalTokenId);
        pairs[10] = new ValuePair("reveal_video", tokenInfo.revealVideo);
        pairs[11] = new ValuePair("deveal_video", tokenInfo.devealVideo);
        InstanceHiddenMedia hiddenMedia = tokenInfo.hiddenMedia;
        if (hiddenMedia == null) {
            // Missing hidden media puts NullToken.INSTANCE under hidden_media instead of leaving
            // the key out or using an empty map.
            map = NullToken.INSTANCE;
        } else {
            ValuePair[] hiddenPairs = new ValuePair[4];
            hiddenPairs[0] = new ValuePair("idle_media", hiddenMedia.idleMedia);
            hiddenPairs[1] = new ValuePair("intro_video", hiddenMedia.introVideo);
            hiddenPairs[2] = new ValuePair("outro_video", hiddenMedia.outroVideo);
            hiddenPairs[3] = new ValuePair("display_text", hiddenMedia.displayText);
            map = MapBuilders.mapOf(hiddenPairs);
        }
        pairs[12] = new ValuePair("hidden_media", map);
        return MapBuilders.mapOf(pairs);
    }
}
