// Stand-in for the Kotlin runtime's plain lock object.
package locks;

public final class LockObject {
}
