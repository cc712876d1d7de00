// Stand-in for the Kotlin runtime's base of compiled suspend-function continuations.
package coroutines;

import continuations.ContinuationHandle;

public abstract class ContinuationBase implements ContinuationHandle {
    public final ContinuationHandle completion;

    public ContinuationBase(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object resumeStep(Object result);

    /** Runs the next step and hands its result on to the waiting caller. */
    @Override
    public void resumeWith(Object result) {
        Object next = resumeStep(result);
        if (completion != null) {
            completion.resumeWith(next);
        }
    }
}
