// Stand-in for the Firebase core plugin's cache of app option maps.
package I6;

import java.util.HashMap;

public final class c_2 {
    public static final HashMap w = new HashMap();
}
