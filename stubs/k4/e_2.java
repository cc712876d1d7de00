// Stand-in for Play Services tasks' OnFailureListener.
package k4;

public interface e_2 {
    void o(Exception exc);
}
