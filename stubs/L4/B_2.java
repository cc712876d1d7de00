// Stand-in for Tink's AesGcmSivKey proto serialization (its key parser registration).
package L4;

import app.dispatch.CaseDispatcher;

public final class B_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new CaseDispatcher(8));
}
