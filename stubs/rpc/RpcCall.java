// Stand-in for a pending RPC call: completes once, with a result or a failure.
package rpc;

import java.io.IOException;

public class RpcCall {
    public boolean done;
    public IOException failure;

    /** True only if this call was still pending and is now failed. */
    public synchronized boolean fail(IOException error) {
        if (done) {
            return false;
        }
        failure = error;
        done = true;
        return true;
    }
}
