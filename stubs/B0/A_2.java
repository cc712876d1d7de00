// Stand-in for Media3's DefaultAnalyticsCollector (keeps the clock it was built on).
package B0;

public class A_2 {
    public final w0.a_2 clock;

    public A_2(w0.a_2 clock) {
        this.clock = clock;
    }
}
