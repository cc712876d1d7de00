// Stand-in for Tink's AesGcmParameters.Builder (key, IV and tag sizes in bytes, and the variant).
package u2;

import aead.GcmParameters;
import aead.GcmVariant;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public class n_2 {
    public Integer u;
    public Integer v;
    public Integer w;
    public GcmVariant x;

    /** The int only selects this builder role; it is not a size. */
    public n_2(int role) {
    }

    public GcmParameters g() throws GeneralSecurityException {
        if (u == null || v == null || w == null || x == null) {
            throw new GeneralSecurityException("Key size, IV size, tag size and variant must all be set");
        }
        if ((u != 16 && u != 24 && u != 32) || v <= 0 || w < 12 || w > 16) {
            throw new InvalidAlgorithmParameterException("Unsupported AES-GCM sizes " + u + "/" + v + "/" + w);
        }
        return new GcmParameters(u, v, w, x);
    }
}
