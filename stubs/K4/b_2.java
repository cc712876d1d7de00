// Stand-in for Tink's Key: its parameters, secret key bytes and id requirement.
package K4;

import com.google.android.gms.internal.measurement.I2_2;

public abstract class b_2 {
    public final Object parameters;
    public final I2_2 keyBytes;
    public final Integer idRequirement;

    protected b_2(Object parameters, I2_2 keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}
