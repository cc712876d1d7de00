// Stand-in for a Media3 class holding an int constant.
package r1;

public class p_2 {
    public static final int B = 1;
}
