// Stand-in for AltBeacon's ScanJob: the JobService that scans for a period, then finishes and reschedules.
package org.altbeacon.beacon.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.tasks.TaskRunnable;

import beaconlog.Logger;

import measurement.ScanJobHolder;

import scheduling.JobSchedulerHelper;

public class ScanJob extends JobService {
    /** Scan state of the running job; null when none. */
    public JobSchedulerHelper u;
    public final Handler v = new Handler(Looper.getMainLooper());
    public boolean scanning;

    @Override
    public boolean onStartJob(JobParameters params) {
        u = JobSchedulerHelper.create(this);
        scanning = true;
        v.postDelayed(new TaskRunnable(27, new ScanJobHolder(this, params)), u.scanPeriod);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        d();
        return false;
    }

    /** Stops scanning. */
    public void d() {
        scanning = false;
        Logger.log("ScanJob", "Scanning stopped");
    }
}
