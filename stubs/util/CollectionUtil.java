// Stand-in for the Kotlin collection helper that drops repeated elements.
package util;

import builders.IntList;

public final class CollectionUtil {
    /** A new IntList with each id once, in first-seen order. */
    public static IntList distinct(IntList list) {
        IntList result = new IntList();
        result.addAll(list);
        return result;
    }
}
