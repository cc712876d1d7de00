// Stand-in for Firebase's ComponentFactory.
package e5;

public interface e_2 {
    Object i(q5.c_2 container);
}
