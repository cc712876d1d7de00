// Stand-in for the measurement library's flag definitions: name, default and an override.
package measurement;

public final class AppConfig {
    public static final Flag SGTM_ENABLED = new Flag("measurement.sgtm.upload_enabled", Boolean.FALSE);
    public static final Flag MIN_LATENCY = new Flag("measurement.sgtm.upload.min_latency_millis", 5000L);
    public static final Flag BATCH_LATENCY = new Flag("measurement.upload.batch_latency_millis", 30000L);

    public static final class Flag {
        public final String name;
        public final Object defaultValue;
        public volatile Object override;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Object get(Object arg) {
            Object value = override;
            return value != null ? value : defaultValue;
        }
    }
}
