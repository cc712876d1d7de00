// Stand-in for the Kotlin set builder Room collects table ids in: an insertion-ordered set of ints.
package builders;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class IntList extends AbstractSet<Integer> {
    public final LinkedHashSet<Integer> items = new LinkedHashSet<>();

    @Override
    public boolean add(Integer value) {
        return items.add(value);
    }

    @Override
    public Iterator<Integer> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
