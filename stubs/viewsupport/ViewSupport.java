// Stand-in for AndroidX ViewCompat's static per-view tag map.
package viewsupport;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap tags = new WeakHashMap();
}
