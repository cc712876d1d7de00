// Stand-in for the measurement library's feature flags.
package measurement;

public final class Flags {
    /** A named flag with its default value. */
    public static final class Flag {
        public final String name;
        public final boolean defaultValue;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    public static final Flag retryPendingUploads = new Flag("measurement.upload.retry_pending", true);
}
