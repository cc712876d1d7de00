// Stand-in for Tink's AesGcmParameters.Variant.
package aead;

public final class GcmVariant {
    /** TINK: 0x01 followed by the 4-byte id. */
    public static final GcmVariant oneBytePrefix = new GcmVariant("TINK");
    /** CRUNCHY (and LEGACY): 0x00 followed by the 4-byte id. */
    public static final GcmVariant zeroBytePrefix = new GcmVariant("CRUNCHY");
    public static final GcmVariant noPrefix = new GcmVariant("NO_PREFIX");

    private final String name;

    private GcmVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
