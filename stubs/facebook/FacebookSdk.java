// Stand-in for the Facebook SDK's FacebookSdk (the app id and application context it was set up with).
package facebook;

import android.content.Context;

public final class FacebookSdk {
    public static volatile String applicationId;
    public static volatile Context applicationContext;

    public static String getApplicationId() {
        return applicationId;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized.");
        }
        return applicationContext;
    }
}
