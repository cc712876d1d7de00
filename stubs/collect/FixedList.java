// Stand-in for Guava's ImmutableList (an unmodifiable copy, in order).
package collect;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Null elements are kept here; Guava's ImmutableList throws NullPointerException on any.
 */
public final class FixedList<E> extends AbstractList<E> {
    private final Object[] elements;

    private FixedList(Object[] elements) {
        this.elements = elements;
    }

    public static <E> FixedList<E> copyOf(Collection<? extends E> source) {
        return new FixedList<>(source.toArray());
    }

    public static <E> FixedList<E> copyOfArray(E[] source) {
        return new FixedList<>(Arrays.copyOf(source, source.length, Object[].class));
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
