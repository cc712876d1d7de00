// Stand-in for the Flutter engine's binary reply (only passed along here).
package reply;

public interface ReplySink {
}
