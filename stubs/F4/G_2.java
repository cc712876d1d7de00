// Stand-in for Guava's Ordering.
package F4;

import java.util.Comparator;

public abstract class G_2 implements Comparator<Object> {
}
