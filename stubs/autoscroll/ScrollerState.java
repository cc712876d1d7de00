// Stand-in for AndroidX AutoScrollHelper's ramp state: times, speed scale and ramp progress.
package autoscroll;

public class ScrollerState {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float velocity;
    /** Ramp-up time and, after a stop, ramp-down time, in ms. */
    public int rampUp = 500;
    public int duration = 500;
    /** Pixels per ms at full speed. */
    public float scale = 1.0f;

    /** 0 to 0.5 while ramping up from startTime, 0.5 to 1 while ramping down after stopTime. */
    public float progressAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * clamp((time - startTime) / (float) Math.max(rampUp, 1));
        }
        return 0.5f + 0.5f * clamp((time - stopTime) / (float) Math.max(duration, 1));
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
