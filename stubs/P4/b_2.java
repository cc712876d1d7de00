// Stand-in for Tink's AesSivParameters.Variant.
package P4;

public final class b_2 {
    public static final b_2 TINK = new b_2("TINK");
    public static final b_2 CRUNCHY = new b_2("CRUNCHY");
    public static final b_2 NO_PREFIX = new b_2("NO_PREFIX");

    private final String name;

    private b_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
