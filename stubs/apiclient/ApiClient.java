// Stand-in for the client library's API client base: runs a built call and hands back its task.
package apiclient;

import apicall.ApiCallBuilder;

import tasks.PendingTask;

public abstract class ApiClient {
    public String clientTag;

    /** Runs the call's action now; the returned task is already complete. */
    public PendingTask execute(int kind, Object call) {
        PendingTask task = new PendingTask();
        try {
            task.setResult(run(((ApiCallBuilder) call).action));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    protected abstract Object run(Object action) throws Exception;
}
