// Stand-in for Media3's TrackGroupArray.
package Q0;

import java.util.Collections;
import java.util.List;

public class y0_2 {
    public static final y0_2 d = new y0_2(Collections.emptyList());

    public final List b;

    public y0_2(List b) {
        // Wraps the caller's list as a read-only view without copying it, unlike Media3, which
        // copies the groups.
        this.b = Collections.unmodifiableList(b);
    }
}
