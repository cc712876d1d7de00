// Stand-in for Tink's AesGcmParameters.
package aead;

public final class GcmParameters {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final GcmVariant variant;

    /**
     * Sizes go unchecked here, unlike in Tink's builder.
     */
    public GcmParameters(int keySize, int ivSize, int tagSize, GcmVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
