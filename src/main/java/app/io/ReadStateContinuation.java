/*
 * Keeps the locals of WriteCoroutineBase.readState across suspensions. resumeStep stores the
 * resumed value in result, sets the sign bit of state to flag a resumption, and calls readState
 * again with the owner and this object.
 */
package app.io;

import continuations.ContinuationHandle;

import coroutines.ContinuationBase;

import files.StreamSource;

public final class ReadStateContinuation extends ContinuationBase {
    public Object first;
    public StreamSource second;
    public int state;
    public Object result;
    public final WriteCoroutineBase owner;

    public ReadStateContinuation(WriteCoroutineBase writeCoroutineBase, ContinuationHandle continuation) {
        super(continuation);
        this.owner = writeCoroutineBase;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return WriteCoroutineBase.readState(this.owner, this);
    }
}
