// Stand-in for a Guava ordering constant's type (only its class is used).
package F4;

public class v_2 {
}
