// Stand-in for Guava's ImmutableList.Builder.
package collect;

import java.util.ArrayList;
import java.util.List;

public final class ListBuilder {
    private final List<Object> items;

    public ListBuilder(int expectedSize) {
        items = new ArrayList<>(expectedSize);
    }

    public ListBuilder add(Object item) {
        if (item == null) {
            throw new NullPointerException("null item");
        }
        items.add(item);
        return this;
    }

    public FixedList<Object> build() {
        return FixedList.copyOf(items);
    }
}
