// Stand-in for Tink's AesEaxParameters.Variant.
package aead;

public final class EaxVariant {
    /** TINK: 0x01 followed by the 4-byte id. */
    public static final EaxVariant oneBytePrefix = new EaxVariant("TINK");
    /** CRUNCHY (and LEGACY): 0x00 followed by the 4-byte id. */
    public static final EaxVariant zeroBytePrefix = new EaxVariant("CRUNCHY");
    public static final EaxVariant noPrefix = new EaxVariant("NO_PREFIX");

    private final String name;

    private EaxVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
