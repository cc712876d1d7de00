// Stand-in for Tink's ChaCha20Poly1305Key factory: a 32-byte key whose id requirement matches its variant.
package L4;

import com.google.android.gms.internal.measurement.I2_2;
import java.security.GeneralSecurityException;

public final class C_2 {
    public static K4.b_2 b(D_2 variant, I2_2 keyBytes, Integer idRequirement) throws GeneralSecurityException {
        return x_2.checked(variant, variant, keyBytes, idRequirement, 32, variant == D_2.d);
    }
}
