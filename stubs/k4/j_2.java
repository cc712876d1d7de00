// Stand-in for the Firebase core plugin's pigeon result callback (b = success, a = error).
package k4;

public interface j_2 {
    void b(Object result);

    void a(Throwable error);
}
