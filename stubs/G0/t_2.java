// Stand-in for Media3's prepared media period (track groups known after preparation).
package G0;

public class t_2 {
    public Q0.y0_2 c0;

    /** Asserts the period is prepared. */
    public void v() {
        if (c0 == null) {
            throw new IllegalStateException("Media period not prepared");
        }
    }
}
