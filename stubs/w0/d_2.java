// Stand-in for Media3's Consumer.
package w0;

public interface d_2 {
    void accept(Object obj);
}
