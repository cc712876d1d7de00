// Stand-in for Tink's AesGcmKey: the key the builder returns.
package aead;

import com.google.android.gms.internal.measurement.I2_2;

public final class GcmKey extends K4.b_2 {
    public GcmKey(GcmParameters parameters, I2_2 keyBytes, Integer idRequirement) {
        super(parameters, keyBytes, idRequirement);
    }
}
