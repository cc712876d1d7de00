// Stand-in for the Flutter engine's accessibility channel handler (holds the bridge).
package accessibility;

public class CacheFile {
    /** An io.flutter.view.AccessibilityBridge. */
    public Object bridge;

    public CacheFile(Object bridge) {
        this.bridge = bridge;
    }
}
