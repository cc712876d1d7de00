// Stand-in for the media session compat library's API 29+ controller implementation.
package android.support.v4.media.session;

import android.content.Context;

public class l_2 extends k_2 {
    public l_2(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}
