// Stand-in for Tink's XChaCha20Poly1305Key factory: a 32-byte key whose id requirement matches its variant.
package L4;

import com.google.android.gms.internal.measurement.I2_2;
import java.security.GeneralSecurityException;

public final class H_2 {
    public static K4.b_2 b(I_2 variant, I2_2 keyBytes, Integer idRequirement) throws GeneralSecurityException {
        return x_2.checked(variant, variant, keyBytes, idRequirement, 32, variant == I_2.d);
    }
}
