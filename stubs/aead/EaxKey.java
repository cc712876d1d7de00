// Stand-in for Tink's AesEaxKey: the key the builder returns.
package aead;

import com.google.android.gms.internal.measurement.I2_2;

public final class EaxKey extends K4.b_2 {
    public EaxKey(EaxParameters parameters, I2_2 keyBytes, Integer idRequirement) {
        super(parameters, keyBytes, idRequirement);
    }
}
