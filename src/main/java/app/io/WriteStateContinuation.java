package app.io;

import continuations.ContinuationHandle;

import coroutines.ContinuationBase;

/**
 * Holds the suspended state of readScope across resumptions.
 */
public final class WriteStateContinuation extends ContinuationBase {
    public boolean flag;
    public Object result;
    public int state;
    public TokenGroup tokenGroup;
    public WriteCoroutineBase writer;
    public final TokenGroup owner;

    public WriteStateContinuation(TokenGroup tokenGroup, ContinuationHandle continuation) {
        super(continuation);
        this.owner = tokenGroup;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption so readScope picks up its saved state.
        this.state |= Integer.MIN_VALUE;
        return this.owner.readScope(null, this);
    }
}
