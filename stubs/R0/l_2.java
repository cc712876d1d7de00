// Stand-in for a Media3 manifest entry holding a list.
package R0;

import java.util.List;

public class l_2 {
    public List u;

    public l_2(List u) {
        this.u = u;
    }
}
