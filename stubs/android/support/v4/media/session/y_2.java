// Stand-in for the media session compat library's API 29+ session implementation.
package android.support.v4.media.session;

import android.content.Context;

public class y_2 extends x_2 {
    public y_2(Context context) {
        super(context);
    }
}
