// Stand-in for Media3's ListenerSet event (invokes one listener).
package w0;

public interface j_2 {
    void c(Object listener);
}
