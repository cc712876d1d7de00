// Stand-in for Tink's XChaCha20Poly1305Parameters.Variant.
package L4;

public final class I_2 {
    public static final I_2 b = new I_2("TINK");
    public static final I_2 c = new I_2("CRUNCHY");
    public static final I_2 d = new I_2("NO_PREFIX");

    private final String name;

    private I_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
