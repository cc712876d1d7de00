/*
 * Keeps the locals of TokenGroup.transformState across suspensions. resumeStep puts the resumed
 * value in secondValue, sets the sign bit of state to flag a resumption, and calls transformState
 * again with a null first argument and this continuation.
 */
package app.io;

import continuations.ContinuationHandle;

import coroutines.ContinuationBase;

import files.FilePath;

public final class TransformStateContinuation extends ContinuationBase {
    public Object firstValue;
    public Object input;
    public FilePath path;
    public Object secondValue;
    public TokenGroup group;
    public int state;
    public final TokenGroup owner;

    public TransformStateContinuation(TokenGroup tokenGroup, ContinuationHandle continuation) {
        super(continuation);
        this.owner = tokenGroup;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.secondValue = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.transformState(null, this);
    }
}
