// Stand-in for okio's Source (a readable stream), used as a saved-state type.
package files;

public interface StreamSource {
}
