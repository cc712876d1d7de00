// Stand-in for JobIntentService's JobServiceEngineImpl: its lock, current job parameters and service.
package jobqueue;

import android.app.Service;
import android.app.job.JobParameters;

public class JobEngine {
    public final Object lock = new Object();
    public final Service service;
    public JobParameters params;

    public JobEngine(Service service) {
        this.service = service;
    }
}
