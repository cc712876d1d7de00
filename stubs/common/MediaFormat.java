// Stand-in for Media3's Format.
package common;

/**
 * Keeps only the MIME type and subsample offset.
 */
public final class MediaFormat {
    public final String sampleMimeType;
    public final long subsampleOffsetUs;

    public MediaFormat(FormatBuilder builder) {
        sampleMimeType = builder.sampleMimeType;
        subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    public FormatBuilder toBuilder() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
