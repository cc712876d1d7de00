// Stand-in for Flutter's one-shot draw listener: runs its action on the first draw, then removes itself.
package io.flutter.plugin.platform;

import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.TaskRunnable;

public class A_2 implements ViewTreeObserver.OnDrawListener {
    public final View u;
    public Runnable action;

    public A_2(View u, Runnable action) {
        this.u = u;
        this.action = action;
    }

    @Override
    public void onDraw() {
        if (action == null) {
            return;
        }
        Runnable once = action;
        action = null;
        once.run();
        // Listeners may not be removed inside onDraw, so the removal is posted.
        u.post(new TaskRunnable(23, this));
    }
}
