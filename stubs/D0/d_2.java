// Stand-in for a Media3 playlist parser class whose static pattern forces class init.
package D0;

import java.util.regex.Pattern;

public class d_2 {
    public static final Pattern S = Pattern.compile("#EXT-X-[A-Z-]+");
}
