/*
 * Checks that KeySpecHelper and KeySpecIntHelper together configure a KeyGenParameterSpec.Builder:
 * the built spec must be StrongBox-backed with a 30-second authentication validity and
 * strong-biometric authentication type.
 */
package app.geofence;

import static org.junit.Assert.*;

import android.security.keystore.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeySpecHelperTest {
    @Test
    public void helpersSetBuilderFields() {
        KeyGenParameterSpec.Builder b = new KeyGenParameterSpec.Builder("k1", KeyProperties.PURPOSE_ENCRYPT);
        KeySpecHelper.applyBuilderSettings(b);
        KeySpecIntHelper.applyIntSettings(b, 30, KeyProperties.AUTH_BIOMETRIC_STRONG);
        KeyGenParameterSpec s = b.build();
        assertTrue(s.isStrongBoxBacked());
        assertEquals(30, s.getUserAuthenticationValidityDurationSeconds());
        assertEquals(KeyProperties.AUTH_BIOMETRIC_STRONG, s.getUserAuthenticationType());
    }
}
