// Stand-in for Room's InvalidationTracker.Observer.
package invalidation;

import java.util.Set;

public abstract class InvalidationObserver {
    public abstract void onInvalidated(Set tables);
}
