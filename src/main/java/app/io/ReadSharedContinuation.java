package app.io;

import continuations.ContinuationHandle;

import coroutines.ContinuationBase;

import files.OutputTarget;
import files.SinkHandle;

/**
 * Holds the suspended state of writeData across resumptions.
 */
public final class ReadSharedContinuation extends ContinuationBase {
    public Object result;
    public final Criteria owner;
    public int state;
    public SinkHandle first;
    public SinkHandle second;
    public OutputTarget input;

    public ReadSharedContinuation(Criteria criteria, ContinuationHandle continuation) {
        super(continuation);
        this.owner = criteria;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption so writeData continues from its saved sink handles.
        this.state |= Integer.MIN_VALUE;
        return this.owner.writeData(null, this);
    }
}
