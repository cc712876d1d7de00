// Stand-in for a Flutter platform-view helper holding a view and the runnable it re-posts.
package io.flutter.plugin.platform;

import android.view.View;

public class z_2 {
    public final View u;
    public final Runnable v;

    public z_2(View u, Runnable v) {
        this.u = u;
        this.v = v;
    }
}
