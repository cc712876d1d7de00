package app.geofence;

import android.security.keystore.KeyGenParameterSpec;

import keystoreparams.KeyBuilderParams;

/**
 * Passes purpose and caps straight through to KeyBuilderParams for the given key spec builder.
 */
public abstract class KeySpecIntHelper {
    public static void applyIntSettings(KeyGenParameterSpec.Builder b, int purpose, int caps) {
        KeyBuilderParams.apply(b, purpose, caps);
    }
}
