// Stand-in for the Kotlin runtime's Continuation.
package continuations;

public interface ContinuationHandle {
    void resumeWith(Object result);
}
