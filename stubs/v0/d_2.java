// Stand-in for Media3's CustomSpanBundler: one span's range, flags, type and data as a Bundle.
package v0;

import android.os.Bundle;
import android.text.Spanned;

public final class d_2 {
    public static final String a = Integer.toString(0, 36);
    public static final String b = Integer.toString(1, 36);
    public static final String c = Integer.toString(2, 36);
    public static final String d = Integer.toString(3, 36);
    public static final String e = Integer.toString(4, 36);

    public static Bundle a(Spanned spanned, Object span, int type, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(a, spanned.getSpanStart(span));
        bundle.putInt(b, spanned.getSpanEnd(span));
        bundle.putInt(c, spanned.getSpanFlags(span));
        bundle.putInt(d, type);
        if (data != null) {
            bundle.putBundle(e, data);
        }
        return bundle;
    }
}
