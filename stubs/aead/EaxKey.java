// Stand-in for Tink's AesEaxKey: parameters, secret key bytes, output prefix and id requirement.
package aead;

import bytes.ByteSequence;
import com.google.android.gms.internal.measurement.I2_2;

public final class EaxKey extends K4.b_2 {
    public final ByteSequence outputPrefix;

    public EaxKey() {
        this(null, null, null, null);
    }

    public EaxKey(EaxParameters parameters, I2_2 keyBytes, ByteSequence outputPrefix, Integer idRequirement) {
        super(parameters, keyBytes, idRequirement);
        this.outputPrefix = outputPrefix;
    }
}
