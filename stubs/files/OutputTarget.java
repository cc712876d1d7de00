// Stand-in for okio's BufferedSink, used as a saved-state type.
package files;

public interface OutputTarget {
}
