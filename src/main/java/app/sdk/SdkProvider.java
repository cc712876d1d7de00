package app.sdk;

import app.media.MediaMetadataMapper;

/**
 * Companion of MediaMetadataMapper: hands out the one mapper, created on first use.
 */
public final class SdkProvider {
    public static MediaMetadataMapper getInstance() {
        return (MediaMetadataMapper) MediaMetadataMapper.globals.getValue();
    }
}
