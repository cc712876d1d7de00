// Stand-in for AndroidX Work's ListenableWorker.Result: the outcome of one run.
package results;

public class WorkResult {
    public final String outcome;

    public WorkResult(String outcome) {
        this.outcome = outcome;
    }
}
