// Stand-in for Media3's TextEmphasisSpan (mark shape, mark fill, position).
package v0;

public final class g_2 {
    public static final String d = Integer.toString(0, 36);
    public static final String e = Integer.toString(1, 36);
    public static final String f = Integer.toString(2, 36);

    public final int a;
    public final int b;
    public final int c;

    public g_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
