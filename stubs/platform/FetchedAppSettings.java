// Stand-in for the Facebook SDK's FetchedAppSettings (only its error classification).
package platform;

public final class FetchedAppSettings {
    public final FacebookRequestErrorClassification errorClassification;

    public FetchedAppSettings(FacebookRequestErrorClassification errorClassification) {
        this.errorClassification = errorClassification;
    }
}
