// Stand-in for the data-transport scheduler's SchedulerConfig.ConfigValue.
package scheduling;

import java.util.Set;

/**
 * Unlike the library's value class, this compares by identity.
 */
public final class ConfigValue {
    public final Long delta;
    public final Long maxAllowedDelay;
    public final Set<?> flags;

    public ConfigValue(Long delta, Long maxAllowedDelay, Set<?> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
