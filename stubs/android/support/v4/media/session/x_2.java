// Stand-in for the media session compat library's API 28 session implementation.
package android.support.v4.media.session;

import android.content.Context;

public class x_2 extends w_2 {
    public x_2(Context context) {
        super(context);
    }
}
