package app.platform;

import android.os.Handler;

/** Owner of an extractor's preparation; finishPreparing runs on its handler's thread. */
public class ViewHost {
    public final Handler handler;
    public final Runnable prepareListener;
    public boolean prepared;
    public boolean released;

    public ViewHost(Handler handler, Runnable prepareListener) {
        this.handler = handler;
        this.prepareListener = prepareListener;
    }

    /** Marks the host prepared and tells the listener once; does nothing after release. */
    public static void finishPreparing(ViewHost host) {
        if (host.released || host.prepared) {
            return;
        }
        host.prepared = true;
        if (host.prepareListener != null) {
            host.prepareListener.run();
        }
    }

    public void release() {
        released = true;
    }
}
