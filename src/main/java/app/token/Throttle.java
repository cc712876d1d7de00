package app.token;

/**
 * Lets a job run at most once per interval (in seconds), and never while a run is in flight.
 */
public final class Throttle {
    public final long intervalMillis;
    public long lastRun = Long.MIN_VALUE / 2;
    public boolean inFlight;
    public int attempts;

    public Throttle(long seconds) {
        this.intervalMillis = seconds * 1000L;
    }

    public final synchronized boolean isDue() {
        return !inFlight && System.currentTimeMillis() - lastRun >= intervalMillis;
    }

    public final synchronized void markRun() {
        inFlight = true;
        lastRun = System.currentTimeMillis();
    }

    public final synchronized void release() {
        inFlight = false;
    }

    /** A run started outside the schedule: counted, and it also holds the next periodic run. */
    public final synchronized void consumeAttempt() {
        markRun();
        attempts++;
    }

    public final synchronized void resetAttempts() {
        inFlight = false;
        attempts = 0;
    }
}
