// Stand-in for Media3's Cue: the stored text, alignments, bitmap and layout values, and their Bundle keys.
package v0;

import android.graphics.Bitmap;
import android.text.Layout;

public class b_2 {
    public static final String r = Integer.toString(0, 36);
    public static final String s = Integer.toString(1, 36);
    public static final String t = Integer.toString(2, 36);
    public static final String u = Integer.toString(3, 36);
    public static final String v = Integer.toString(4, 36);
    public static final String w = Integer.toString(5, 36);
    public static final String x = Integer.toString(6, 36);
    public static final String y = Integer.toString(7, 36);
    public static final String z = Integer.toString(8, 36);
    public static final String A = Integer.toString(9, 36);
    public static final String B = Integer.toString(10, 36);
    public static final String C = Integer.toString(11, 36);
    public static final String D = Integer.toString(12, 36);
    public static final String E = Integer.toString(13, 36);
    public static final String F = Integer.toString(14, 36);
    public static final String G = Integer.toString(15, 36);
    public static final String H = Integer.toString(16, 36);
    public static final String I = Integer.toString(17, 36);
    public static final String J = Integer.toString(18, 36);

    public final CharSequence a;
    public final Layout.Alignment b;
    public final Layout.Alignment c;
    public final Bitmap d;
    public final float e;
    public final int f;
    public final int g;
    public final float h;
    public final int i;
    public final float j;
    public final float k;
    public final boolean l;
    public final int m;
    public final int n;
    public final float o;
    public final int p;
    public final float q;

    public b_2(CharSequence a, Layout.Alignment b, Layout.Alignment c, Bitmap d, float e, int f, int g, float h,
            int i, int n, float o, float j, float k, boolean l, int m, int p, float q) {
        // Media3's Cue copies text into a SpannedString or String and requires exactly one of text
        // and bitmap; this stub stores every argument as given, with no check.
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.n = n;
        this.o = o;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.p = p;
        this.q = q;
    }
}
