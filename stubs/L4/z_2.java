// Stand-in for Tink's AesGcmSivParameters.Variant.
package L4;

public final class z_2 {
    public static final z_2 b = new z_2("TINK");
    public static final z_2 c = new z_2("CRUNCHY");
    public static final z_2 d = new z_2("NO_PREFIX");

    private final String name;

    private z_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
