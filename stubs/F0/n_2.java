// Stand-in for Media3's DrmSessionEventListener.EventDispatcher (records the states dispatched).
package F0;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final List<Integer> acquiredStates = new ArrayList<>();

    public void d(int state) {
        acquiredStates.add(state);
    }
}
