// Stand-in for Tink's concrete symmetric keys (AES-GCM-SIV, ChaCha20-Poly1305, XChaCha20-Poly1305, AES-SIV, AES-CMAC).
package K4;

import com.google.android.gms.internal.measurement.I2_2;

public final class SecretKey extends b_2 {
    public SecretKey(Object parameters, I2_2 keyBytes, Integer idRequirement) {
        super(parameters, keyBytes, idRequirement);
    }
}
