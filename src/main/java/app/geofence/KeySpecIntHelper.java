package app.geofence;

import android.security.keystore.KeyGenParameterSpec;

import keystoreparams.KeyBuilderParams;

/**
 * Passes the authentication timeout and type straight through to KeyBuilderParams for the given
 * key spec builder.
 */
public abstract class KeySpecIntHelper {
    public static void applyIntSettings(KeyGenParameterSpec.Builder b, int timeoutSeconds, int authType) {
        KeyBuilderParams.apply(b, timeoutSeconds, authType);
    }
}
