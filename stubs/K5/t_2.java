// Stand-in for Tink's AesEaxParameters.Builder (key, IV and tag sizes in bytes, and the variant).
package K5;

import aead.EaxParameters;
import aead.EaxVariant;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public class t_2 {
    public Integer u;
    public Integer v;
    public Integer w;
    public EaxVariant x;

    /** The int only selects this builder role; it is not a size. */
    public t_2(int role) {
    }

    public EaxParameters c() throws GeneralSecurityException {
        if (u == null || v == null || w == null || x == null) {
            throw new GeneralSecurityException("Key size, IV size, tag size and variant must all be set");
        }
        if ((u != 16 && u != 24 && u != 32) || (v != 12 && v != 16) || w < 0 || w > 16) {
            throw new InvalidAlgorithmParameterException("Unsupported AES-EAX sizes " + u + "/" + v + "/" + w);
        }
        return new EaxParameters(u, v, w, x);
    }
}
