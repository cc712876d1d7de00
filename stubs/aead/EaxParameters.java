// Stand-in for Tink's AesEaxParameters.
package aead;

public final class EaxParameters {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final EaxVariant variant;

    /**
     * Sizes go unchecked here, unlike in Tink's builder.
     */
    public EaxParameters(int keySize, int ivSize, int tagSize, EaxVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
