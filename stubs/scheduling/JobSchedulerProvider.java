// Stand-in for AltBeacon's ScanJobScheduler: schedules the ScanJob with the system JobScheduler.
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import org.altbeacon.beacon.service.ScanJob;

public class JobSchedulerProvider {
    public static final int JOB_ID = 2994;
    private static final JobSchedulerProvider INSTANCE = new JobSchedulerProvider();
    public int scheduled;

    public static JobSchedulerProvider get() {
        return INSTANCE;
    }

    /** Schedules the next scan job; a wake-up from the background starts it at once. */
    public void schedule(Context context, JobSchedulerHelper state, boolean backgroundWakeup) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, ScanJob.class))
                .setMinimumLatency(backgroundWakeup ? 0L : state.scanPeriod)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
        scheduled++;
    }
}
