// Stand-in for JobIntentService's GenericWorkItem.
package jobqueue;

import android.content.Intent;

public interface WorkItem {
    Intent getIntent();

    void complete();
}
