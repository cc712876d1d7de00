/*
 * Holds the display data for one token and builds it from a token class and a token instance.
 * fromTokens takes the instance's media data when there is one, else the class's. It copies the
 * required strings after null checks and derives the arrival video list and hidden media.
 * mergeWith rebuilds an existing TokenInfo: it passes its media links through resolveUrl and
 * recomputes the idle video and arrival list from whichever media data is passed in. resolveUrl
 * and mergeWith both read the shared SdkServices.INSTANCE.cachedAssetStore, so their results
 * depend on what that store holds at call time. equals, hashCode and toString cover all thirteen
 * fields in declaration order.
 */
package app.token;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.TokenStatusBuilder;

/**
 * Информация о токене для отображения.
 * <br>Собирается из данных класса токена ({@link TokenClassData}) и экземпляра токена ({@link TokenInstance}).
 */
public final class TokenInfo {

    /**
     * id токена
     */
    public final String classTokenId;

    /**
     * Глобальный id токена (может быть null)
     */
    public final String globalTokenId;

    /**
     * наименование токена
     */
    public final String name;

    public final String description;

    public final String thumbnail; //картинка

    /**
     * fromTokens sets this from the media's idleVideo; mergeWith may replace it with a local copy
     * of the idle video or of its backup.
     */
    public final String video;

    public final String pauseVideo;

    public final String revealVideo; // появление

    public final String devealVideo; // исчезновение

    /**
     * Strings in play order: appear, then reveal, then idle, each only when non-empty. fromTokens
     * and mergeWith both pass a newly created list, which is empty when neither appear nor reveal
     * is present.
     */
    public final List arrivalVideos;

    public final String groupName;

    /**
     * Дата получения (может быть null)
     */
    public final Date collectTime;

    /**
     * Null when the instance carried no hidden media; otherwise it is produced by
     * TokenStatusBuilder.buildHidden.
     */
    public final InstanceHiddenMedia hiddenMedia;

    /**
     * Stores every argument as given, without null checks. equals and hashCode dereference every
     * field except globalTokenId, collectTime and hiddenMedia, so callers must pass non-null
     * values for the other ten.
     */
    public TokenInfo(String classTokenId,
                     String globalTokenId,
                     String name,
                     String description,
                     String thumbnail,
                     String video,
                     String pauseVideo,
                     String revealVideo,
                     String devealVideo,
                     List arrivalVideos,
                     String groupName,
                     Date collectTime,
                     InstanceHiddenMedia hiddenMedia) {
        this.classTokenId = classTokenId;
        this.globalTokenId = globalTokenId;
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.video = video;
        this.pauseVideo = pauseVideo;
        this.revealVideo = revealVideo;
        this.devealVideo = devealVideo;
        this.arrivalVideos = arrivalVideos;
        this.groupName = groupName;
        this.collectTime = collectTime;
        this.hiddenMedia = hiddenMedia;
    }

    /**
     * Собирает {@link TokenInfo} из данных класса токена и экземпляра токена.
     * <br>Медиаданные экземпляра имеют приоритет над медиаданными класса токена.
     *
     * @return TokenInfo или null, если медиаданных нет ни в экземпляре, ни в классе токена
     */
    public static TokenInfo fromTokens(TokenClassData globalData,
                                       TokenInstance instanceData) {
        // Instance media takes priority over class media; with neither there is nothing to show,
        // and the method returns null before reading any id.
        final TokenMediaData iMedia = (instanceData != null) ? instanceData.mediaData : null;
        final TokenMediaData gMedia = (globalData != null) ? globalData.mediaData : null;
        boolean isAllNull = (iMedia == null && gMedia == null);
        if (isAllNull) return null;

        final TokenMediaData cached = (iMedia != null) ? iMedia : gMedia;
        final TokenInfoBuilder builder = new TokenInfoBuilder();

        // When instanceData is null, gMedia had to be non-null to pass the check above, so
        // globalData is non-null here. When an instance is present it supplies the id, even if the
        // media came from the class.
        final String classTokenId = (instanceData != null) ? instanceData.tokenId : globalData.classTokenId;
        if (classTokenId == null) throw new NullPointerException("Null classTokenId");
        builder.classTokenId = classTokenId;
        // Each required string is checked before it is copied. A missing value then fails here
        // with a NullPointerException naming the field, rather than later in equals or hashCode.
        if (cached.name == null) throw new NullPointerException("Null name");
        builder.name = cached.name;
        if (cached.description == null) throw new NullPointerException("Null description");
        builder.description = cached.description;
        if (cached.thumbnail == null) throw new NullPointerException("Null thumbnail");
        builder.thumbnail = cached.thumbnail;
        if (cached.idleVideo == null) throw new NullPointerException("Null video");
        builder.video = cached.idleVideo;
        // видео паузы берётся из резервного idle-видео
        if (cached.idleVideoBackup == null) throw new NullPointerException("Null pauseVideo");
        builder.pauseVideo = cached.idleVideoBackup;
        if (cached.revealVideo == null) throw new NullPointerException("Null revealVideo");
        builder.revealVideo = cached.revealVideo;
        if (cached.devealVideo == null) throw new NullPointerException("Null devealVideo");
        builder.devealVideo = cached.devealVideo;
        final List arrivalVideos = new ArrayList();
        // appearVideo and revealVideo are dereferenced without checks, so both must be non-null.
        // Example: appear "a", reveal "r", idle "i" gives [a, r, i]; appear "", reveal "r", idle
        // "" gives [r]; appear "" and reveal "" give an empty list even when idle is set.
        boolean isEmptyReveal = cached.appearVideo.isEmpty();
        boolean isEmptyDeveal = cached.revealVideo.isEmpty();
        if (isEmptyReveal && isEmptyDeveal) { // ни видео appear, ни видео reveal нет
            builder.arrivalVideos = arrivalVideos;
        } else {
            if (!isEmptyReveal) arrivalVideos.add(cached.appearVideo);
            if (!isEmptyDeveal) arrivalVideos.add(cached.revealVideo);
            // Idle is appended only when appear or reveal was found, so media that has only an
            // idle video produces no arrival list.
            if (!cached.idleVideo.isEmpty()) arrivalVideos.add(cached.idleVideo);
            builder.arrivalVideos = arrivalVideos;
        }
        if (cached.groupName == null) throw new NullPointerException("Null groupName");
        builder.groupName = cached.groupName;

        // Collection time and global id exist only on an instance; data that comes only from the
        // class leaves both null.
        builder.collectTime = (instanceData != null) ? instanceData.collectTime : null;
        builder.globalTokenId = (instanceData != null) ? instanceData.globalTokenId : null;

        // Only instance data can carry hidden media. Each of its four strings must be non-null, or
        // the build stops with a NullPointerException naming that field.
        if (instanceData != null && instanceData.hiddenMedia != null) {
            final InstanceHiddenMedia source = instanceData.hiddenMedia;
            final TokenStatusBuilder hiddenBuilder = new TokenStatusBuilder(21);
            if (source.idleMedia == null) throw new NullPointerException("Null idleMedia");
            hiddenBuilder.url = source.idleMedia;
            if (source.introVideo == null) throw new NullPointerException("Null introVideo");
            hiddenBuilder.intro = source.introVideo;
            if (source.outroVideo == null) throw new NullPointerException("Null outroVideo");
            hiddenBuilder.outro = source.outroVideo;
            if (source.displayText == null) throw new NullPointerException("Null displayText");
            hiddenBuilder.extra = source.displayText;

            builder.hiddenMedia = hiddenBuilder.buildHidden();
        } else {
            builder.hiddenMedia = null;
        }

        return builder.build();
    }

    /**
     * Возвращает локальную ссылку на ресурс из конфигурации, если она есть, иначе исходную ссылку.
     * @param url - ссылка на ресурс
     * @return разрешённая или исходная ссылка
     */
    public static String resolveUrl(final String url) {
        // Null and empty links are returned unchanged, without consulting the store.
        if (url == null || url.isEmpty()) return url;

        // A null result from the store means it knows no local copy, so the original link is kept.
        final String value = SdkServices.INSTANCE.cachedAssetStore.resolve(url);
        return (value != null) ? value : url;
    }

    /**
     * Пересобирает {@link TokenInfo}: ссылки на медиа заново разрешаются через конфигурацию,
     * видео и список поступающих видео строятся из медиаданных экземпляра или класса токена, если они есть.
     */
    public final TokenInfo mergeWith(TokenClassData globalData,
                                     TokenInstance instanceData) {
        final TokenMediaData iMedia = (instanceData != null) ? instanceData.mediaData : null;
        final TokenMediaData gMedia = (globalData != null) ? globalData.mediaData : null;

        // Unlike fromTokens, there is no early return, so cached may be null. In that case the
        // video comes from this object's own link and the arrival list stays empty.
        final TokenMediaData cached = (iMedia != null) ? iMedia : gMedia;
        final TokenInfoBuilder builder = new TokenInfoBuilder();

        // Id, name, description, group, collect time and global id are carried over from this
        // object unchanged; the passed data affects only the video choices.
        if (classTokenId == null) throw new NullPointerException("Null classTokenId");
        builder.classTokenId = classTokenId;
        if (this.name == null) throw new NullPointerException("Null name");
        builder.name = this.name;
        if (this.description == null) throw new NullPointerException("Null description");
        builder.description = this.description;
        // resolveUrl returns null only for a null input, so these checks fail only when this
        // object's own field was null.
        final String thumbnail = resolveUrl(this.thumbnail);
        if (thumbnail == null) throw new NullPointerException("Null thumbnail");
        builder.thumbnail = thumbnail;
        String video;
        if (cached == null) {
            video = resolveUrl(this.video);
        } else {
            final String idleVideoPassed = cached.idleVideo;
            // Both lookups run even when the first one succeeds. Example: if idleVideo is not
            // cached and idleVideoBackup is, video becomes the backup's local path; if neither is
            // cached, video is the raw idleVideo link.
            final String idleVideoTokenInfo = SdkServices.INSTANCE.cachedAssetStore.resolve(idleVideoPassed);
            final String idleVideoResolved = SdkServices.INSTANCE.cachedAssetStore.resolve(cached.idleVideoBackup);

            // Приоритет: основное видео, затем резервное, затем исходная ссылка
            if (idleVideoTokenInfo != null) video = idleVideoTokenInfo;
            else if (idleVideoResolved != null) video = idleVideoResolved;
            else video = idleVideoPassed;
        }
        if (video == null) throw new NullPointerException("Null video");
        builder.video = video;
        // Pause, reveal and deveal links are re-resolved from this object's current values, not
        // from the passed media data.
        final String pauseVideo = resolveUrl(this.pauseVideo);
        if (pauseVideo == null) throw new NullPointerException("Null pauseVideo");
        builder.pauseVideo = pauseVideo;
        final String revealVideo = resolveUrl(this.revealVideo);
        if (revealVideo == null) throw new NullPointerException("Null revealVideo");
        builder.revealVideo = revealVideo;
        final String devealVideo = resolveUrl(this.devealVideo);
        if (devealVideo == null) throw new NullPointerException("Null devealVideo");
        builder.devealVideo = devealVideo;
        List arrivingVideos = new ArrayList();
        if (cached != null) {
            // appearVideo must be non-null. A non-empty appear link is replaced by its local copy,
            // else by the local copy of appearVideoBackup, else it stays raw. An empty link
            // becomes null and adds no entry.
            String appearVideoResolved = cached.appearVideo;
            if (!appearVideoResolved.isEmpty()) {
                String mapValue = SdkServices.INSTANCE.cachedAssetStore.resolve(appearVideoResolved);
                if (mapValue == null) {
                    mapValue = SdkServices.INSTANCE.cachedAssetStore.resolve(cached.appearVideoBackup);
                }
                if (mapValue != null) {
                    appearVideoResolved = mapValue;
                }
            } else {
                appearVideoResolved = null;
            }

            String revealVideoResolved = cached.revealVideo;
            // All three lookups run up front, even for empty links, and the branches below choose
            // among the results.
            final String mapReveal = SdkServices.INSTANCE.cachedAssetStore.resolve(revealVideoResolved);
            String idleVideoResolved = cached.idleVideo;
            final String mapVideoLocal = SdkServices.INSTANCE.cachedAssetStore.resolve(idleVideoResolved);
            final String mapVideoBackup = SdkServices.INSTANCE.cachedAssetStore.resolve(cached.idleVideoBackup);
            // Both reveal and idle are set. The local pair is used only when both are cached.
            // Otherwise a cached idle backup replaces idle and drops reveal; with no cached
            // backup, both raw links stay. Example: reveal cached, idle not cached, backup cached
            // gives reveal null and idle set to the backup's local path.
            if (!revealVideoResolved.isEmpty() && !idleVideoResolved.isEmpty()) {
                if (mapReveal != null && mapVideoLocal != null) {
                    revealVideoResolved = mapReveal;
                    idleVideoResolved = mapVideoLocal;
                } else if (mapVideoBackup != null) {
                    idleVideoResolved = mapVideoBackup;
                    revealVideoResolved = null;
                }
            } else if (!revealVideoResolved.isEmpty()) {
                if (mapReveal != null) {
                    revealVideoResolved = mapReveal;
                }
                idleVideoResolved = null;
            } else if (idleVideoResolved.isEmpty()) {
                revealVideoResolved = null;
                idleVideoResolved = null;
            } else {
                if (mapVideoLocal != null) {
                    idleVideoResolved = mapVideoLocal;
                }
                revealVideoResolved = null;
            }

            // The list is filled only when appear or reveal survived the steps above. Entries keep
            // the order appear, reveal, idle and skip null or empty values. Example: appear null,
            // reveal null and idle set gives an empty list.
            if (appearVideoResolved != null || revealVideoResolved != null) {
                if (appearVideoResolved != null && !appearVideoResolved.isEmpty()) arrivingVideos.add(appearVideoResolved);
                if (revealVideoResolved != null && !revealVideoResolved.isEmpty()) arrivingVideos.add(revealVideoResolved);
                if (idleVideoResolved != null && !idleVideoResolved.isEmpty()) arrivingVideos.add(idleVideoResolved);
            }
        }
        builder.arrivalVideos = arrivingVideos; // пустая коллекция или заполненная
        if (this.groupName == null) throw new NullPointerException("Null groupName");
        builder.groupName = this.groupName;

        builder.collectTime = this.collectTime;
        builder.globalTokenId = this.globalTokenId;

        // Hidden media links are re-resolved, while displayText is copied as it is.
        if (this.hiddenMedia != null) {
            final TokenStatusBuilder hiddenBuilder = new TokenStatusBuilder(21);
            final String idleMedia = resolveUrl(this.hiddenMedia.idleMedia);
            if (idleMedia == null) throw new NullPointerException("Null idleMedia");
            hiddenBuilder.url = idleMedia;
            final String introVideo = resolveUrl(this.hiddenMedia.introVideo);
            if (introVideo == null) throw new NullPointerException("Null introVideo");
            hiddenBuilder.intro = introVideo;
            final String outroVideo = resolveUrl(this.hiddenMedia.outroVideo);
            if (outroVideo == null) throw new NullPointerException("Null outroVideo");
            hiddenBuilder.outro = outroVideo;
            final String displayText = this.hiddenMedia.displayText;
            if (displayText == null) throw new NullPointerException("Null displayText");
            hiddenBuilder.extra = displayText;

            builder.hiddenMedia = hiddenBuilder.buildHidden();
        } else {
            builder.hiddenMedia = null;
        }

        return builder.build();
    }

    /**
     * Only globalTokenId, collectTime and hiddenMedia are compared null-safely; the other fields
     * must be non-null, which fromTokens and mergeWith check. arrivalVideos is compared with
     * List.equals, so entry order matters.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TokenInfo) {
            TokenInfo that = (TokenInfo) o;
            return this.classTokenId.equals(that.classTokenId)
                    && ((this.globalTokenId == null) ? (that.globalTokenId == null) : this.globalTokenId.equals(that.globalTokenId))
                    && this.name.equals(that.name)
                    && this.description.equals(that.description)
                    && this.thumbnail.equals(that.thumbnail)
                    && this.video.equals(that.video)
                    && this.pauseVideo.equals(that.pauseVideo)
                    && this.revealVideo.equals(that.revealVideo)
                    && this.devealVideo.equals(that.devealVideo)
                    && this.arrivalVideos.equals(that.arrivalVideos)
                    && this.groupName.equals(that.groupName)
                    && ((this.collectTime == null) ? (that.collectTime == null) : this.collectTime.equals(that.collectTime))
                    && ((this.hiddenMedia == null) ? (that.hiddenMedia == null) : this.hiddenMedia.equals(that.hiddenMedia));
        }
        return false;
    }

    /**
     * Each step multiplies by 1000003 and then XORs in one field's hash, in the same order as
     * equals, with 0 for a null optional field; int overflow simply wraps. A new field has to be
     * added here and in equals together, so that equal objects keep equal hashes.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.classTokenId.hashCode();
        h *= 1000003;
        h ^= (globalTokenId == null) ? 0 : this.globalTokenId.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.description.hashCode();
        h *= 1000003;
        h ^= this.thumbnail.hashCode();
        h *= 1000003;
        h ^= this.video.hashCode();
        h *= 1000003;
        h ^= this.pauseVideo.hashCode();
        h *= 1000003;
        h ^= this.revealVideo.hashCode();
        h *= 1000003;
        h ^= this.devealVideo.hashCode();
        h *= 1000003;
        h ^= this.arrivalVideos.hashCode();
        h *= 1000003;
        h ^= this.groupName.hashCode();
        h *= 1000003;
        h ^= (this.collectTime == null) ? 0 : this.collectTime.hashCode();
        h *= 1000003;
        h ^= (this.hiddenMedia == null) ? 0 : this.hiddenMedia.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order; null values appear as "null".
        return "TokenInfo{"
                + "classTokenId=" + classTokenId + ", "
                + "globalTokenId=" + globalTokenId + ", "
                + "name=" + name + ", "
                + "description=" + description + ", "
                + "thumbnail=" + thumbnail + ", "
                + "video=" + video + ", "

                + "pauseVideo=" + pauseVideo + ", "

                + "revealVideo=" + revealVideo + ", "
                + "devealVideo=" + devealVideo + ", "
                + "arrivalVideos=" + arrivalVideos + ", "
                + "groupName=" + groupName + ", "
                + "collectTime=" + collectTime + ", "

                + "hiddenMedia=" + hiddenMedia
                + "}";
    }
}
