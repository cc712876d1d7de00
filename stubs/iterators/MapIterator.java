// Stand-in for the safe iterator of AndroidX SafeIterableMap: walks a snapshot of the entries.
package iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapIterator implements Iterator<Map.Entry> {
    private final List<Map.Entry> entries;
    private int next;

    public MapIterator(Collection<? extends Map.Entry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public boolean hasNext() {
        return next < entries.size();
    }

    @Override
    public Map.Entry next() {
        return entries.get(next++);
    }
}
