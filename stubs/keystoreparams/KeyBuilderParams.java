// Stand-in for the security-crypto library's API-30 helper (user authentication parameters).
package keystoreparams;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyBuilderParams {
    public static void apply(KeyGenParameterSpec.Builder builder, int timeoutSeconds, int authType) {
        builder.setUserAuthenticationParameters(timeoutSeconds, authType);
    }
}
