// Stand-in for the FragmentManager behind a bottom sheet: its queue of pending actions.
package fragments;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet {
    public final List<Runnable> pendingActions = new ArrayList<>();

    /** Runs and clears the queued actions; true if any ran. */
    public boolean executePendingActions(boolean allowStateLoss) {
        List<Runnable> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
        return !actions.isEmpty();
    }
}
