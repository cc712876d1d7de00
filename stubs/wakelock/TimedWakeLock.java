// Stand-in for GMS's ref-counted WakeLock with a timeout: counts holds over a PowerManager.WakeLock.
package wakelock;

import android.os.PowerManager;

public class TimedWakeLock {
    public final Object monitor = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int refCount;

    public TimedWakeLock(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (monitor) {
            return refCount > 0;
        }
    }

    /** Drops one hold; the last one releases the underlying lock. */
    public void release() {
        synchronized (monitor) {
            if (refCount > 1) {
                refCount--;
            } else if (refCount == 1) {
                notifyReleased();
            }
        }
    }

    /** Ends the last hold and releases the underlying lock. */
    public void notifyReleased() {
        synchronized (monitor) {
            refCount = Math.max(refCount - 1, 0);
            if (refCount == 0 && wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
