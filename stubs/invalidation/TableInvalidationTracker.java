// Stand-in for Room's InvalidationTracker: its database, pending-refresh flag, observers and log cleanup.
package invalidation;

import database.Database;
import database.DatabaseHelper;

import iterators.MapIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TableInvalidationTracker {
    public final Database database;
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final ObserverMap observers = new ObserverMap();
    /** Set once the tracker is initialised on an open database; null before. */
    public DatabaseHelper refresher;

    public TableInvalidationTracker(Database database) {
        this.database = database;
    }

    public boolean isEnabled() {
        return refresher != null;
    }

    /** Observer key to observer; iterates through a MapIterator. */
    public static class ObserverMap extends LinkedHashMap<Object, InvalidationObserver> {
        public Iterator iterator() {
            return new MapIterator(entrySet());
        }
    }
}
