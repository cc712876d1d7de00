// Stand-in for Tink's AesGcmKey proto serialization (its key parser registration).
package L4;

import app.dispatch.CaseDispatcher;

public final class u_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.AesGcmKey", new CaseDispatcher(4));
}
