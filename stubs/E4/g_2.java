// Stand-in for Guava's Function.
package E4;

public interface g_2 {
    Object apply(Object obj);
}
