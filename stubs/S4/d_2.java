// Stand-in for Tink's AesCmacParameters.
package S4;

public final class d_2 {
    public enum Variant { TINK, CRUNCHY, LEGACY, NO_PREFIX }

    public final int keySize;
    public final int tagSize;
    public final Variant variant;

    /**
     * Sizes go unchecked here, unlike in Tink's builder.
     */
    public d_2(int keySize, int tagSize, Variant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
