// Stand-in for okio's file handle, used as a saved-state type.
package files;

public interface SinkHandle {
}
