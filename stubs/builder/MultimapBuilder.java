// Stand-in for the collections library's multimap builder.
package builder;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultimapBuilder {
    /** Key to list of values, in insertion order. */
    public final Map entries = new LinkedHashMap();
}
