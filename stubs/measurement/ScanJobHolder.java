// Stand-in for the runnable owner AltBeacon's ScanJob posts on runtime expiry: the job and its parameters.
package measurement;

public class ScanJobHolder {
    public final Object scanJob;
    public final Object params;

    public ScanJobHolder(Object scanJob, Object params) {
        this.scanJob = scanJob;
        this.params = params;
    }
}
