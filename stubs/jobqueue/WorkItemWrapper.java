// Stand-in for JobIntentService's WrapperWorkItem: a JobWorkItem completed on the engine's job.
package jobqueue;

import android.app.job.JobWorkItem;
import android.content.Intent;

public class WorkItemWrapper implements WorkItem {
    public final JobEngine engine;
    public final JobWorkItem item;

    public WorkItemWrapper(JobEngine engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public void complete() {
        synchronized (engine.lock) {
            if (engine.params != null) {
                engine.params.completeWork(item);
            }
        }
    }
}
