// Stand-in for the Facebook SDK's FetchedAppSettingsManager: settings already fetched, by app id (no network).
package platform;

import java.util.HashMap;
import java.util.Map;

public final class FetchedAppSettingsManager {
    public static final Map<String, FetchedAppSettings> fetchedSettings = new HashMap<>();

    public static synchronized FetchedAppSettings getAppSettingsWithoutQuery(String applicationId) {
        return applicationId == null ? null : fetchedSettings.get(applicationId);
    }
}
