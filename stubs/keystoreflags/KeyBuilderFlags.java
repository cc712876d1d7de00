// Stand-in for the security-crypto library's API-28 helper (StrongBox-backed keys).
package keystoreflags;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyBuilderFlags {
    public static void apply(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
