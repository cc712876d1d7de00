// Stand-in for the Facebook SDK's FacebookRequestErrorClassification.
package platform;

public final class FacebookRequestErrorClassification {
    private static FacebookRequestErrorClassification defaultClassification;

    /**
     * Unlike the SDK's default, this instance carries no error-code groups.
     */
    public static synchronized FacebookRequestErrorClassification getDefaultErrorClassification() {
        if (defaultClassification == null) {
            defaultClassification = new FacebookRequestErrorClassification();
        }
        return defaultClassification;
    }
}
