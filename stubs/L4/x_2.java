// Stand-in for Tink's merged builders: AES-GCM-SIV, AES-SIV and AES-CMAC keys, and AES-CMAC parameters.
package L4;

import com.google.android.gms.internal.measurement.I2_2;
import java.security.GeneralSecurityException;

public class x_2 {
    // Key roles: x = parameters, v = secret key bytes, w = id requirement.
    // CMAC parameters role: v = variant, w = key size, x = tag size.
    public Object v;
    public Object w;
    public Object x;

    public x_2() {
    }

    public x_2(Object unused) {
    }

    public x_2(v_2 unused) {
    }

    public x_2(A.a_2 unused) {
    }

    /** AES-GCM-SIV key. */
    public K4.b_2 j() throws GeneralSecurityException {
        A_2 parameters = (A_2) x;
        return checked(parameters, parameters == null ? null : parameters.variant, (I2_2) v, (Integer) w,
                parameters == null ? 0 : parameters.keySize, parameters != null && parameters.variant == z_2.d);
    }

    /** AES-SIV key. */
    public K4.b_2 k() throws GeneralSecurityException {
        P4.c_2 parameters = (P4.c_2) x;
        return checked(parameters, parameters == null ? null : parameters.variant, (I2_2) v, (Integer) w,
                parameters == null ? 0 : parameters.keySize, parameters != null && parameters.variant == P4.b_2.NO_PREFIX);
    }

    /** AES-CMAC key. */
    public K4.b_2 l() throws GeneralSecurityException {
        S4.d_2 parameters = (S4.d_2) x;
        return checked(parameters, parameters == null ? null : parameters.variant, (I2_2) v, (Integer) w,
                parameters == null ? 0 : parameters.keySize,
                parameters != null && parameters.variant == S4.d_2.Variant.NO_PREFIX);
    }

    /** AES-CMAC parameters. */
    public S4.d_2 m() throws GeneralSecurityException {
        if (v == null || w == null || x == null) {
            throw new GeneralSecurityException("Key size, tag size and variant must all be set");
        }
        return new S4.d_2((Integer) w, (Integer) x, (S4.d_2.Variant) v);
    }

    /** AES-CMAC key size: 16 or 32 bytes. */
    public x_2 A(int keySize) {
        if (keySize != 16 && keySize != 32) {
            throw new IllegalArgumentException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySize));
        }
        w = keySize;
        return this;
    }

    /** AES-CMAC tag size: 10 to 16 bytes. */
    public x_2 B(int tagSize) {
        if (tagSize < 10 || tagSize > 16) {
            throw new IllegalArgumentException(String.format("Invalid tag size %d; only tags of 10 to 16 bytes are supported", tagSize));
        }
        x = tagSize;
        return this;
    }

    /** Key size must match, and an id is required exactly when the variant writes a prefix. */
    static K4.b_2 checked(Object parameters, Object variant, I2_2 keyBytes, Integer idRequirement, int keySize,
            boolean noPrefix) throws GeneralSecurityException {
        if (variant == null || keyBytes == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (keyBytes.I() != keySize) {
            throw new GeneralSecurityException("Key size mismatch: expected " + keySize + " bytes, got " + keyBytes.I());
        }
        if (!noPrefix && idRequirement == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (noPrefix && idRequirement != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        return new K4.SecretKey(parameters, keyBytes, idRequirement);
    }
}
