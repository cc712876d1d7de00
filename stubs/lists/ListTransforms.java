// Stand-in for Guava's Lists.transform (element i is fn applied to source element i).
package lists;

import java.util.ArrayList;
import java.util.List;

public final class ListTransforms {
    public static List transform(E4.g_2 fn, List source) {
        List result = new ArrayList(source.size());
        for (Object element : source) {
            result.add(fn.apply(element));
        }
        return result;
    }
}
