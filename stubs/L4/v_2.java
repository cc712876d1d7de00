// Stand-in for a Tink builder type used only to select an L4.x_2 constructor.
package L4;

public final class v_2 {
}
