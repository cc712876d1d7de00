// Stand-in for the plugin's JobIntentService base: its job engine, compat work queue and processor.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.tasks.TaskRunnable;

import java.util.ArrayList;

import jobqueue.JobEngine;
import jobqueue.JobServiceHolder;

public abstract class a_2 extends Service {
    /** The job-scheduler engine; null on the compat path. */
    public JobEngine u;
    /** Compat work queue of jobqueue.WorkItem. */
    public final ArrayList y = new ArrayList();
    /** The processor running now, null when none. */
    public JobServiceHolder processor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Processor finished: runs another pass while work is queued, else stops the service. */
    public void c() {
        synchronized (y) {
            processor = null;
            if (y.isEmpty()) {
                stopSelf();
                return;
            }
            processor = new JobServiceHolder(this, new Handler(Looper.getMainLooper()));
        }
        new Thread(new TaskRunnable(25, processor)).start();
    }
}
