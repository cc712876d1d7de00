// Stand-in for Media3's TrackGroup (its track type).
package t0;

public class Z_2 {
    public final int c;

    public Z_2(int c) {
        this.c = c;
    }
}
