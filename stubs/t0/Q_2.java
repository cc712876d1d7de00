// Stand-in for Media3's Player.Listener.
package t0;

public interface Q_2 {
    void m(int value);
}
