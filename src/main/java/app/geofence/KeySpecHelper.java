/*
 * Hands a key spec builder to KeyBuilderFlags.apply and does nothing else.
 */
package app.geofence;

import android.security.keystore.KeyGenParameterSpec;

import keystoreflags.KeyBuilderFlags;

public abstract class KeySpecHelper {
    public static void applyBuilderSettings(KeyGenParameterSpec.Builder b) {
        KeyBuilderFlags.apply(b);
    }
}
