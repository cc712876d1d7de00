// Stand-in for a library's multi-kind Runnable; kind 29 is the measurement queue's follow-up after a screen update.
package android.support.v4.media;

import android.util.Log;

public final class h_2 implements Runnable {
    public final Object a;
    public final int kind;
    public final Object b;

    public h_2(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public void run() {
        Log.d("FA", "Follow-up task " + kind + " ran on " + a);
    }
}
