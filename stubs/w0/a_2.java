// Stand-in for Media3's Clock.
package w0;

public interface a_2 {
}
