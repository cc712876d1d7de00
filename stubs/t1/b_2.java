// Stand-in for a Media3 cue merger class whose static ordering forces class init.
package t1;

public class b_2 {
    public static final F4.v_2 w = new F4.v_2();
}
