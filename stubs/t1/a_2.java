// Stand-in for Media3's CuesWithTiming (start time and duration in microseconds).
package t1;

public class a_2 {
    public final long b;
    public final long c;

    public a_2(long b, long c) {
        this.b = b;
        this.c = c;
    }
}
