// Stand-in for the media player library's assertions.
package assertions;

public final class Asserts {
    private Asserts() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
