// Stand-in for Tink's AesGcmKey: parameters, secret key bytes, output prefix and id requirement.
package aead;

import bytes.ByteSequence;
import com.google.android.gms.internal.measurement.I2_2;

public final class GcmKey extends K4.b_2 {
    public final ByteSequence outputPrefix;

    public GcmKey() {
        this(null, null, null, null);
    }

    public GcmKey(GcmParameters parameters, I2_2 keyBytes, ByteSequence outputPrefix, Integer idRequirement) {
        super(parameters, keyBytes, idRequirement);
        this.outputPrefix = outputPrefix;
    }
}
