// Stand-in for the measurement upload scheduler engine: an in-memory row store, and a record of what it is told.
package measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadScheduler {
    private final AnalyticsLogger logger = new AnalyticsLogger();
    private final Config config = new Config();
    public Store store = new Store();
    public Network network = new Network();
    public boolean uploading;
    public int reschedules;
    public int finishedUploads;
    public final List<String> uploadAgainAppIds = new ArrayList<>();
    /** The arguments of each onUploadComplete call. */
    public final List<Object[]> completions = new ArrayList<>();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public AnalyticsLogger logger() {
        return logger;
    }

    public Config config() {
        return config;
    }

    public void reschedule() {
        reschedules++;
    }

    public void uploadAgain(String appId) {
        uploadAgainAppIds.add(appId);
    }

    public void finishUpload() {
        finishedUploads++;
    }

    public void onUploadComplete(boolean fromNetwork, int status, Throwable error, byte[] body, String appId,
                                 List<?> rowIds) {
        completions.add(new Object[]{fromNetwork, status, error, body, appId, rowIds});
    }

    /** The upload queue: row id to app id, and the rows marked for retry. */
    public static class Store {
        public final Map<Long, String> rows = new HashMap<>();
        public final Set<Long> retry = new HashSet<>();

        public void markForRetry(long rowId) {
            retry.add(rowId);
        }

        public void deleteRow(long rowId) {
            rows.remove(rowId);
            retry.remove(rowId);
        }

        public boolean hasPending(String appId) {
            return rows.containsValue(appId);
        }
    }

    public static class Network {
        public boolean connected = true;

        public boolean isConnected() {
            return connected;
        }
    }

    /** Flag values: an override per flag name, else the flag's default. */
    public static class Config {
        public final Map<String, Boolean> overrides = new HashMap<>();

        public boolean isEnabled(String appId, Flags.Flag flag) {
            Boolean value = overrides.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }
    }
}
