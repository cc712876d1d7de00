package common;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An observable state: refresh() tells every observer that the state changed.
 */
public class JsonCache {
    public final CopyOnWriteArrayList<Runnable> observers = new CopyOnWriteArrayList<>();

    public final void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public final void refresh() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
