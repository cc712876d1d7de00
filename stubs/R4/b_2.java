// Stand-in for Tink's key parser function (serialization -> key).
package R4;

import java.security.GeneralSecurityException;

public interface b_2 {
    K4.b_2 d(r_2 serialization) throws GeneralSecurityException;
}
