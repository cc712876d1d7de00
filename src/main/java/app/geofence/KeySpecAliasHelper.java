/*
 * Returns the keystore alias held in a KeyGenParameterSpec.
 */
package app.geofence;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeySpecAliasHelper {
    public static String getAlias(KeyGenParameterSpec kgps) {
        return kgps.getKeystoreAlias();
    }
}
