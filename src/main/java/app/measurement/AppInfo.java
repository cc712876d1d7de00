package app.measurement;

/**
 * The app's measurement configuration; the google app id is null or empty when none is set.
 */
public final class AppInfo {
    public String googleAppId;

    public String getGoogleAppId() {
        return googleAppId;
    }
}
