// Stand-in for Tink's ChaCha20Poly1305Parameters.Variant.
package L4;

public final class D_2 {
    public static final D_2 b = new D_2("TINK");
    public static final D_2 c = new D_2("CRUNCHY");
    public static final D_2 d = new D_2("NO_PREFIX");

    private final String name;

    private D_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
