// Stand-in for the measurement config listener that holds its upload manager.
package config;

public class ConfigHolder {
    public Object manager;

    public ConfigHolder(Object manager) {
        this.manager = manager;
    }
}
