// Stand-in for Firebase's GlobalLibraryVersionRegistrar (one shared set of library versions).
package M5;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public static c_2 v;

    public final Set<Object> versions = Collections.synchronizedSet(new HashSet<>());

    /** The int only selects this class's role. */
    public c_2(int role) {
    }
}
