// Stand-in for Tink's AesCmacProtoSerialization: its key parser registration and prefix-type mapping.
package S4;

import app.dispatch.CaseDispatcher;
import java.security.GeneralSecurityException;

public final class e_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.AesCmacKey", new CaseDispatcher(24));

    public static d_2.Variant a(W4.u0_2 outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return d_2.Variant.TINK;
            case CRUNCHY:
                return d_2.Variant.CRUNCHY;
            case LEGACY:
                return d_2.Variant.LEGACY;
            case RAW:
                return d_2.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
        }
    }
}
