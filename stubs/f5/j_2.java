// Stand-in for Firebase's UiExecutor (runs tasks on the main looper).
package f5;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public enum j_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
