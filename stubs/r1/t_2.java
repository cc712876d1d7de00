// Stand-in for a Media3 text-renderer value type (passed through unchanged).
package r1;

public class t_2 {
}
