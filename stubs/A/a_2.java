// Stand-in for a library type used only to select an L4.x_2 constructor.
package A;

public final class a_2 {
}
