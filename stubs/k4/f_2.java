// Stand-in for Play Services tasks' OnSuccessListener.
package k4;

public interface f_2 {
    void a(Object result);
}
