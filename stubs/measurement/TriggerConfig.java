// Stand-in for the measurement trigger eligibility config: a count loaded once.
package measurement;

public class TriggerConfig {
    /** Null until loaded. */
    public Integer count;

    public void assertInitialized() {
        if (count == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public int getCount() {
        return count;
    }
}
