// Stand-in for small Kotlin-runtime style helpers (null check, string concatenation).
package android.support.v4.media.session;

public final class e_2 {
    public static void v(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static String o(String first, String second) {
        return first + second;
    }
}
